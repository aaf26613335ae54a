/*
 * Wheel adapter that labels each city entity by its region string, reading items from the list
 * held by the base adapter.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.content.Context;

import java.util.List;

/**
 * 城市适配器
 * 
 */
public class CityWheelAdapter extends BaseWheelAdapter<AddressDtailsEntity.ProvinceEntity.CityEntity> {

	public CityWheelAdapter(Context context, List<AddressDtailsEntity.ProvinceEntity.CityEntity> list) {
		super(context, list);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// getItemData returns null for an out-of-range index, so the label is null there instead
		// of an exception.
		AddressDtailsEntity.ProvinceEntity.CityEntity city = getItemData(index);
		return (city != null) ? city.region : null;
	}
}
