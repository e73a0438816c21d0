package com.ue.projects.framework.ueeventosdeportivos.datatypes.directos.alineacion;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Describes one player in a team lineup: identity and profile strings, whether the player is
 * titular or lesionado, an optional substitution record in changeTo, and optional match
 * statistics. getCurrentAge is the only derived value; it parses dateOfBirth and works out whole
 * years up to today's date. For transport the player is written to a Parcel as nine strings, then
 * two flag bytes, then the two nested Parcelables, and the protected constructor reads them back
 * in exactly that order.
 */
public class PlayerLineup implements Parcelable {

    private String id;
    private String name;
    private String position;
    private String shirtNumber;
    private String formationPlace;
    private String nationality;
    private String dateOfBirth;
    private String weight;
    private String height;
    /**
     * Both booleans are parceled as single bytes, 1 for true and 0 for false.
     */
    private boolean titular;
    private boolean lesionado;
    /**
     * May be null; it is parceled with writeParcelable, so a null here is restored as null.
     */
    private SubstitutePlayerLineup changeTo;
    private MatchPlayerStats matchPlayerStats;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(String shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public String getFormationPlace() {
        return formationPlace;
    }

    public void setFormationPlace(String formationPlace) {
        this.formationPlace = formationPlace;
    }

    public boolean isTitular() {
        return titular;
    }

    public void setTitular(boolean titular) {
        this.titular = titular;
    }

    public SubstitutePlayerLineup getChangeTo() {
        return changeTo;
    }

    public void setChangeTo(SubstitutePlayerLineup changeTo) {
        this.changeTo = changeTo;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public PlayerLineup() {
    }

    /**
     * Returns the age in whole years, or 0 when dateOfBirth is null, empty or cannot be parsed, so
     * a 0 cannot be told apart from a real age of zero.
     */
    public int getCurrentAge() {
        if (!TextUtils.isEmpty(dateOfBirth)) {
            // The pattern is year, then day, then month, so "1990-15-06" is read as 15 June 1990;
            // a new formatter is built on each call.
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-dd-MM", Locale.getDefault());
            try {
                Date d1 = sdformat.parse(dateOfBirth);
                Calendar bday = Calendar.getInstance();

                bday.setTime(d1);
                Calendar today = Calendar.getInstance();

                // Starts from the plain difference in calendar years and then subtracts one if
                // this year's birthday has not yet arrived.
                int year = today.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
                // For example, born 15 June 1990 and today 10 June 2024: the difference is 34, the
                // months are equal, day 10 is less than 15, so the result is 33.
                if (today.get(Calendar.MONTH) < bday.get(Calendar.MONTH)) {
                    year--;
                } else if (today.get(Calendar.MONTH) == bday.get(Calendar.MONTH)) {
                    if (today.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH)) {
                        year--;
                    }
                }
                return year;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isLesionado() {
        return lesionado;
    }

    public void setLesionado(boolean lesionado) {
        this.lesionado = lesionado;
    }

    public MatchPlayerStats getMatchPlayerStats() {
        return matchPlayerStats;
    }

    public void setMatchPlayerStats(MatchPlayerStats matchPlayerStats) {
        this.matchPlayerStats = matchPlayerStats;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence written here is the only layout of the data; it must stay identical to the
        // reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.shirtNumber);
        dest.writeString(this.formationPlace);
        dest.writeString(this.nationality);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.weight);
        dest.writeString(this.height);
        dest.writeByte(this.titular ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lesionado ? (byte) 1 : (byte) 0);
        // The nested objects are written with their class name, so they are read back with their
        // own class loaders in the constructor below.
        dest.writeParcelable(this.changeTo, flags);
        dest.writeParcelable(this.matchPlayerStats, flags);
    }

    protected PlayerLineup(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.position = in.readString();
        this.shirtNumber = in.readString();
        this.formationPlace = in.readString();
        this.nationality = in.readString();
        this.dateOfBirth = in.readString();
        this.weight = in.readString();
        this.height = in.readString();
        // Any byte other than 0 reads as true, which mirrors the 1 or 0 written above.
        this.titular = in.readByte() != 0;
        this.lesionado = in.readByte() != 0;
        this.changeTo = in.readParcelable(SubstitutePlayerLineup.class.getClassLoader());
        this.matchPlayerStats = in.readParcelable(MatchPlayerStats.class.getClassLoader());
    }

    public static final Parcelable.Creator<PlayerLineup> CREATOR = new Parcelable.Creator<PlayerLineup>() {
        @Override
        public PlayerLineup createFromParcel(Parcel source) {
            return new PlayerLineup(source);
        }

        @Override
        public PlayerLineup[] newArray(int size) {
            return new PlayerLineup[size];
        }
    };
}
