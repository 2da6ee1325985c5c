/*
 * Holds one payment choice as plain fields (two flags, name, price, quantity, value) set through
 * setters. It carries them between Android components as a Parcelable. Writing goes through
 * writeToParcel and reading through the Parcel constructor, and both must handle the six fields in
 * the same order.
 */
package com.zennetor.android.library.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PaymentDisplayOption implements Parcelable {

	private boolean _isExtraFlex;
	private boolean _isSelected;
	private String _name;
	private double _price;
	private int _quantity;
	private String _value;

	public PaymentDisplayOption() {

	}

	// Returns a new, empty option; the JSON is not read
	public PaymentDisplayOption parseJSON(JSONObject obj) {
		return new PaymentDisplayOption();
	}

	// Getters & Setters
	public boolean getIsExtraFlex() {
		return _isExtraFlex;
	}

	public boolean getIsSelected() {
		return _isSelected;
	}

	public String getName() {
		return _name;
	}

	public double getPrice() {
		return _price;
	}

	public int getQuantity() {
		return _quantity;
	}

	public String getValue() {
		return _value;
	}

	public void setIsExtraFlex(boolean argIsExtraFlex) {
		_isExtraFlex = argIsExtraFlex;
	}

	public void setIsSelected(boolean argIsSelected) {
		_isSelected = argIsSelected;
	}
	
	public void setName(String argName){
		_name = argName;
	}

	public void setPrice(double argPrice) {
		_price = argPrice;
	}

	public void setQuantity(int argQuantity) {
		_quantity = argQuantity;
	}

	public void setValue(String argValue) {
		_value = argValue;
	}

	// Parcelable Code
	public static final Parcelable.Creator<PaymentDisplayOption> CREATOR = new Parcelable.Creator<PaymentDisplayOption>() {
		@Override
		public PaymentDisplayOption createFromParcel(Parcel arg0) {
			return new PaymentDisplayOption(arg0);
		}

		@Override
		public PaymentDisplayOption[] newArray(int arg0) {
			return new PaymentDisplayOption[arg0];
		}
	};

	@Override
	public int describeContents() {
		// Zero, because the parcel holds no file descriptors.
		return 0;
	}

	public PaymentDisplayOption(Parcel in) {
		readFromParcel(in);
	}

	private void readFromParcel(Parcel in) {
		// The two booleans travel as the strings "true" or "false". Boolean.valueOf turns anything
		// other than "true" (case ignored), including null, into false.
		_isExtraFlex = Boolean.valueOf(in.readString());
		_isSelected = Boolean.valueOf(in.readString());
		_name = in.readString();
		_price = in.readDouble();
		_quantity = in.readInt();
		_value = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order (extra flex, selected, name, price, quantity, value) must match
		// readFromParcel exactly, because a Parcel has no keys. A new field has to be added at the
		// same position in both methods.
		dest.writeString(String.valueOf(_isExtraFlex));
		dest.writeString(String.valueOf(_isSelected));
		dest.writeString(_name);
		dest.writeDouble(_price);
		dest.writeInt(_quantity);
		dest.writeString(_value);
	}

}
