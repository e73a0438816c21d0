/*
 * Holds one subscription offer and its contract data as a mutable bean and makes it Parcelable so
 * it can travel inside an Android Intent or Bundle. Getters and setters read and write the fields
 * directly; writeToParcel flattens the fields in a fixed order and the Parcel constructor reads
 * them back in that same order, and CREATOR calls that constructor when Android rebuilds the
 * object.
 */
package com.ue.projects.framework.ueregistro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class UESuscripcion implements Parcelable {

    private String mOfferId;
	private String mPlanName;
    private String mOffer;                          // Tipo de oferta en json
    private String mNumContr;                       // Número de suscripción
    private String mState;                          // Estado
    private boolean mIsActived;						// Indicam si s'està subscrit a aquesta oferta

    private boolean isPremiumOffer;
    private boolean isConsentOffer;

    private String mTypeContr;                      // Marca de tipo de contrato (mensual, anual...)
    /**
     * May be null; writeToParcel sends a null date as -1 milliseconds.
     */
    private Date mDate;                             // Fecha de contratación
    private String mPrice;                          // Precio
    private String mMethodPay;                      // Método pago
    private String mDuration;

    public String getPlanName() {
		return mPlanName;
	}

	public void setPlanName(String planName) {
		this.mPlanName = planName;
	}

	public String getOffer() {
        return mOffer;
    }

    public String getOfferId() {
        return mOfferId;
    }

    public  void setOfferId(String offerId){
        this.mOfferId = offerId;
    }

    public void setOffer(String offer) {
        this.mOffer = offer;
    }

    public String getNumContr() {
        return mNumContr;
    }

    public void setNumContr(String numContr) {
        this.mNumContr = numContr;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public String getTypeContr() {
        return mTypeContr;
    }

    public void setTypeContr(String typeContr) {
        this.mTypeContr = typeContr;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date date) {
        this.mDate = date;
    }

    public String getPrice() {
        return mPrice;
    }

    public void setPrice(String price) {
        this.mPrice = price;
    }

    public String getMethodPay() {
        return mMethodPay;
    }

    public void setMethodPay(String methodPay) {
        this.mMethodPay = methodPay;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String duration) {
        this.mDuration = duration;
    }

    public boolean isActived() {
        return mIsActived;
    }

    public void setActived(boolean mIsActived) {
        this.mIsActived = mIsActived;
    }

    public boolean isPremiumOffer() {
        return isPremiumOffer;
    }

    public void setPremiumOffer(boolean premiumOffer) {
        isPremiumOffer = premiumOffer;
    }

    public boolean isConsentOffer() {
        return isConsentOffer;
    }

    public void setConsentOffer(boolean consentOffer) {
        isConsentOffer = consentOffer;
    }

    /**
     * Leaves every String and the Date null and every boolean false until setters run.
     */
    public UESuscripcion(){
        // Constructor vacío
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mOfferId);
        dest.writeString(this.mPlanName);
        dest.writeString(this.mOffer);
        dest.writeString(this.mNumContr);
        dest.writeString(this.mState);
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.mIsActived ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPremiumOffer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConsentOffer ? (byte) 1 : (byte) 0);
        dest.writeString(this.mTypeContr);
        // A null Date is encoded as -1, so a Date whose getTime() is exactly -1 is read back as
        // null.
        dest.writeLong(this.mDate != null ? this.mDate.getTime() : -1);
        dest.writeString(this.mPrice);
        dest.writeString(this.mMethodPay);
        dest.writeString(this.mDuration);
    }

    /**
     * Called by CREATOR; reads fields in the order writeToParcel wrote them.
     */
    protected UESuscripcion(Parcel in) {
        this.mOfferId = in.readString();
        this.mPlanName = in.readString();
        this.mOffer = in.readString();
        this.mNumContr = in.readString();
        this.mState = in.readString();
        this.mIsActived = in.readByte() != 0;
        this.isPremiumOffer = in.readByte() != 0;
        this.isConsentOffer = in.readByte() != 0;
        this.mTypeContr = in.readString();
        long tmpMDate = in.readLong();
        // Reverses the -1 sentinel: -1 becomes null, any other value a new Date, for example 0
        // becomes the epoch instant.
        this.mDate = tmpMDate == -1 ? null : new Date(tmpMDate);
        this.mPrice = in.readString();
        this.mMethodPay = in.readString();
        this.mDuration = in.readString();
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR field to rebuild objects and
     * arrays from a Parcel; newArray returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<UESuscripcion> CREATOR = new Parcelable.Creator<UESuscripcion>() {
        @Override
        public UESuscripcion createFromParcel(Parcel source) {return new UESuscripcion(source);}

        @Override
        public UESuscripcion[] newArray(int size) {return new UESuscripcion[size];}
    };
}
