/*
 * A plain data holder for address data. It holds a province list inside ProvinceItems; each
 * province has its cities, and each city has its district names. It also holds the three default
 * names.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import java.util.List;

/**
 * The address data of the asset "address.txt": every province with its cities and their
 * districts, and the names the wheel starts on.
 */
public class AddressDtailsEntity {
	public ProvinceItemsEntity ProvinceItems;
	/**
	 * Default province, city and district names.
	 */
	public String regionList_provice_list;
	public String city_list;
	public String area_list;

	public static class ProvinceItemsEntity {
		/**
		 * ChooseAddressWheel.setProvince lists the provinces on the wheel in this order.
		 */
		public List<ProvinceEntity> regionList_provice_list;
	}

	public static class ProvinceEntity {
		public String region;
		public List<CityEntity> city_list;

		public static class CityEntity {
			public String region;
			/**
			 * District names.
			 */
			public List<String> area_list;
		}
	}
}
