/*
 * Drives three cascading MyWheelView wheels inside a PopupWindow and listens to all three. A
 * province change rebuilds the city adapter and then the district adapter, and a city change
 * rebuilds the district adapter. Each new adapter starts on its first item. setProvince() must
 * come before defaultValue(), show() or any wheel change, because every lookup reads the province
 * list through the wheels' current indexes.
 */
package com.ixrovik.trainfans.Widgt.addressWheel;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixrovik.trainfans.R;

import java.util.List;

/**
 * Popup at the bottom of the screen with three wheels: province, city and district. Confirming
 * hands the three names to the OnAddressChangeListener.
 */
public class ChooseAddressWheel implements MyOnWheelChangedListener {

	private Activity context;
	private PopupWindow popupWindow;
	private MyWheelView provinceWheel;
	private MyWheelView cityWheel;
	private MyWheelView districtWheel;
	private List<AddressDtailsEntity.ProvinceEntity> province;
	private OnAddressChangeListener onAddressChangeListener;

	public ChooseAddressWheel(Activity context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_address, null);
		provinceWheel = (MyWheelView) view.findViewById(R.id.province_wheel);
		cityWheel = (MyWheelView) view.findViewById(R.id.city_wheel);
		districtWheel = (MyWheelView) view.findViewById(R.id.district_wheel);
		provinceWheel.setChangedListener(this);
		cityWheel.setChangedListener(this);
		districtWheel.setChangedListener(this);
		view.findViewById(R.id.tv_cancle).setOnClickListener(v -> cancel());
		view.findViewById(R.id.tv_select).setOnClickListener(v -> confirm());
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
		this.onAddressChangeListener = onAddressChangeListener;
	}

	public void setProvince(List<AddressDtailsEntity.ProvinceEntity> province) {
		this.province = province;
		String[] names = new String[province.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = province.get(i).region;
		}
		// setViewAdapter puts the province wheel on item 0 without notifying this listener, so the
		// cities are filled directly.
		provinceWheel.setViewAdapter(new MyArrayWheelAdapter<>(context, names));
		updateCities();
	}

	/**
	 * Starts the wheels on these names; a name that is not found leaves its wheel on the first item.
	 */
	public void defaultValue(String provinceName, String cityName, String districtName) {
		for (int i = 0; i < province.size(); i++) {
			// Moving the province wheel calls onChanged, which refills the cities before the city
			// search below. If a name occurs twice, the last match wins because the loop does not
			// stop.
			if (province.get(i).region.equals(provinceName)) {
				provinceWheel.setCurrentItem(i);
			}
		}
		// This is read after the province has moved, so the search runs over the new province's
		// cities.
		List<AddressDtailsEntity.ProvinceEntity.CityEntity> cities = currentProvince().city_list;
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).region.equals(cityName)) {
				cityWheel.setCurrentItem(i);
			}
		}
		// indexOf gives -1 for an unknown district, and setCurrentItem moves that to 0.
		districtWheel.setCurrentItem(currentCity().area_list.indexOf(districtName));
	}

	@Override
	public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			updateCities();
		} else if (wheel == cityWheel) {
			updateDistricts();
		}
	}

	private AddressDtailsEntity.ProvinceEntity currentProvince() {
		return province.get(provinceWheel.getCurrentItem());
	}

	private AddressDtailsEntity.ProvinceEntity.CityEntity currentCity() {
		return currentProvince().city_list.get(cityWheel.getCurrentItem());
	}

	private void updateCities() {
		// The new adapter puts the city wheel back on its first city, so the districts are
		// refilled from that city.
		cityWheel.setViewAdapter(new CityWheelAdapter(context, currentProvince().city_list));
		updateDistricts();
	}

	private void updateDistricts() {
		List<String> districts = currentCity().area_list;
		// The wheel restarts at the first district of the current city.
		districtWheel.setViewAdapter(new MyArrayWheelAdapter<>(context, districts.toArray(new String[0])));
	}

	public void show(View parent) {
		// Opens at the bottom of the window that holds parent, full width as set in the
		// constructor.
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void cancel() {
		popupWindow.dismiss();
	}

	/**
	 * Without province data (the asset was not read) there is nothing to hand on.
	 */
	private void confirm() {
		if (province != null) {
			// All three names are read from the wheels' current indexes at the moment of
			// confirming.
			onAddressChangeListener.onAddressChange(currentProvince().region, currentCity().region,
					currentCity().area_list.get(districtWheel.getCurrentItem()));
		}
		// The popup closes whether or not a result was handed on.
		cancel();
	}
}
