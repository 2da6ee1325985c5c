/*
 * Carries a customer's id, contact details, privacy flags, alert and bag counts and state, and
 * moves it between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * write and read the fields in the same order. The CREATOR hands each incoming parcel to that
 * constructor. equals, hashCode and toString all cover the same nine fields.
 */
package com.zennetor.android.library.models.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennetor.android.library.enumerator.CustomerState;

import java.util.Objects;

public class CustomerBO implements Parcelable {

    public String customerId;
    public String email;
    public String name;
    public String state;
    /**
     * The flags and counts are boxed so they can be null. equals, hashCode and the parcel code
     * each handle a null in them.
     */
    public Boolean doNotSell;
    public Boolean doNotTargetAdvertise;
    public Integer alerts;
    public Integer bagItemCount;
    public CustomerState customerState;

    public CustomerBO(String customerId, String email, String name, String state, Boolean doNotSell, Boolean doNotTargetAdvertise, Integer alerts, Integer bagItemCount, CustomerState customerState) {
        this.customerId = customerId;
        this.email = email;
        this.name = name;
        this.state = state;
        this.doNotSell = doNotSell;
        this.doNotTargetAdvertise = doNotTargetAdvertise;
        this.alerts = alerts;
        this.bagItemCount = bagItemCount;
        this.customerState = customerState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CustomerBO)) return false;
        CustomerBO that = (CustomerBO) o;
        // Each field is compared with Objects.equals, so two nulls count as equal. The enum is
        // compared with ==, which works because each enum constant is a single instance.
        return Objects.equals(customerId, that.customerId)
                && Objects.equals(email, that.email)
                && Objects.equals(name, that.name)
                && Objects.equals(state, that.state)
                && Objects.equals(doNotSell, that.doNotSell)
                && Objects.equals(doNotTargetAdvertise, that.doNotTargetAdvertise)
                && Objects.equals(alerts, that.alerts)
                && Objects.equals(bagItemCount, that.bagItemCount)
                && customerState == that.customerState;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step and using 0
        // for null, so objects that are equal get the same hash.
        int result = customerId != null ? customerId.hashCode() : 0;
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (doNotSell != null ? doNotSell.hashCode() : 0);
        result = 31 * result + (doNotTargetAdvertise != null ? doNotTargetAdvertise.hashCode() : 0);
        result = 31 * result + (alerts != null ? alerts.hashCode() : 0);
        result = 31 * result + (bagItemCount != null ? bagItemCount.hashCode() : 0);
        result = 31 * result + (customerState != null ? customerState.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CustomerBO{" +
                "customerId='" + customerId + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", doNotSell=" + doNotSell +
                ", doNotTargetAdvertise=" + doNotTargetAdvertise +
                ", alerts=" + alerts +
                ", bagItemCount=" + bagItemCount +
                ", customerState=" + customerState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The Parcel constructor reads the same sequence, so
        // adding or reordering a field means changing both places.
        dest.writeString(this.customerId);
        dest.writeString(this.email);
        dest.writeString(this.name);
        dest.writeString(this.state);
        // writeValue tags each boxed value with its type and can carry null, which writeInt and
        // writeByte cannot.
        dest.writeValue(this.doNotSell);
        dest.writeValue(this.doNotTargetAdvertise);
        dest.writeValue(this.alerts);
        dest.writeValue(this.bagItemCount);
        // The enum is sent as its ordinal, with -1 standing for null. Reordering the CustomerState
        // constants changes which constant an ordinal maps back to.
        dest.writeInt(this.customerState == null ? -1 : this.customerState.ordinal());
    }

    protected CustomerBO(Parcel in) {
        this.customerId = in.readString();
        this.email = in.readString();
        this.name = in.readString();
        this.state = in.readString();
        this.doNotSell = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.doNotTargetAdvertise = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.alerts = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bagItemCount = (Integer) in.readValue(Integer.class.getClassLoader());
        // Reads the ordinal back: for example 2 becomes CustomerState.values()[2], and -1 restores
        // null.
        int tmpCustomerState = in.readInt();
        this.customerState = tmpCustomerState == -1 ? null : CustomerState.values()[tmpCustomerState];
    }

    /**
     * Android calls this creator to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<CustomerBO> CREATOR = new Parcelable.Creator<CustomerBO>() {
        @Override
        public CustomerBO createFromParcel(Parcel source) {
            return new CustomerBO(source);
        }

        @Override
        public CustomerBO[] newArray(int size) {
            return new CustomerBO[size];
        }
    };
}
