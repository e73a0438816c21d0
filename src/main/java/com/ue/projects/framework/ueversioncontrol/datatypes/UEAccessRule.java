/*
 * Holds one access rule: app and OS version constraints written as a number with an optional
 * leading '>', '<' or '=', a device list, a message with link and button texts, and blocked and
 * native flags. The version getters split each constraint string into a sign code and a float on
 * every call. The match methods compare an integer version against those two parts. Rules cross
 * process boundaries through Parcelable, whose write and read sequences must stay in the same
 * order.
 */
package com.ue.projects.framework.ueversioncontrol.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class UEAccessRule implements Parcelable {

  /**
   * Sign codes returned by getOnlySign; both a missing prefix and '=' give NUMBER_IGUAL_QUE.
   */
  public static final int NUMBER_IGUAL_QUE = 0;
  public static final int NUMBER_MAYOR_QUE = 1;
  public static final int NUMBER_MENOR_QUE = 2;

  /**
   * Raw constraint text such as ">12"; sign and number are parsed from it on each getter call
   * rather than stored.
   */
  private String versionAppNumber;
  private String versionSONumber;
  /**
   * Null means the rule applies to every device; see matchDevice.
   */
  private String[] devices;
  private String message;
  private String url;
  private String textoUrl;
  private String textButton;
  private boolean mNative;
  private boolean bloqued;

  public UEAccessRule(String versionAppNumber, String versionSONumber, String[] devices, String message, boolean bloqued, boolean anative, String url, String textoUrl,
          String textButton) {
    this.versionAppNumber = versionAppNumber;
    this.versionSONumber = versionSONumber;
    this.devices = devices;
    this.message = message;
    this.bloqued = bloqued;
    this.mNative = anative;
    this.url = url;
    this.textoUrl = textoUrl;
    this.textButton = textButton;
  }

  /**
   * Strips one leading comparison sign and parses the rest, so ">12" gives 12.0 and "3.5" gives
   * 3.5. Null, empty or unparseable text such as "1.2.3" gives NaN, which makes every comparison
   * in the match methods false.
   */
  private float getOnlyNumber(String version) {
    float number = Float.NaN;
    String versionNumber = null;
    if (version != null && version.length() >= 1) {
      char first = version.charAt(0);
      if (first == '>' || first == '<' || first == '=') {
        versionNumber = version.substring(1, version.length());
      } else {
        versionNumber = version;
      }
      try {
        number = Float.parseFloat(versionNumber);
      } catch (NumberFormatException e) {
        // unparseable versions stay NaN
      }
    }
    return number;
  }

  /**
   * Only the first character is inspected, so "=>5" counts as equal-to; null or empty input also
   * gives NUMBER_IGUAL_QUE.
   */
  private int getOnlySign(String version) {
    int sign = 0;
    if (version == null || version.length() < 1) {
      sign = NUMBER_IGUAL_QUE;
    } else {
      char first = version.charAt(0);
      switch (first) {
        case '>':
          sign = NUMBER_MAYOR_QUE;
          break;
        case '<':
          sign = NUMBER_MENOR_QUE;
          break;
        default:
          sign = NUMBER_IGUAL_QUE;
          break;
      }
    }
    return sign;
  }

  public float getVersionAppNumber() {
    return getOnlyNumber(this.versionAppNumber);
  }

  public int getVersionAppSign() {
    return getOnlySign(this.versionAppNumber);
  }

  public void setVersionAppNumber(String versionNumber) {
    this.versionAppNumber = versionNumber;
  }

  public float getVersionSONumber() {
    return getOnlyNumber(this.versionSONumber);
  }

  public int getVersionSOSign() {
    return getOnlySign(this.versionSONumber);
  }

  public void setVersionSONumber(String versionNumber) {
    this.versionSONumber = versionNumber;
  }

  public String[] getDevices() {
    return devices;
  }

  public void setDevices(String[] devices) {
    this.devices = devices;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public boolean isBloqued() {
    return bloqued;
  }

  public void setBloqued(boolean bloqued) {
    this.bloqued = bloqued;
  }

  public String getUrl() {
    return url;
  }

  public String getTextoUrl() {
    return textoUrl;
  }

  public boolean isNative() {
    return mNative;
  }

  public String getTextButton() {
    return textButton;
  }

  public void setTextButton(String textBtn) {
    this.textButton = textBtn;
  }


  /**
   * An entry "*" matches any name; equals is called on each entry, so entries must be non-null.
   */
  public boolean matchDevice(String deviceName) {
    if (devices != null) {
      for (String device : devices) {
        if (device.equals("*") || device.equals(deviceName)) {
          return true;
        }
      }
      return false;
    } else {
      return true;
    }
  }

  /**
   * The '>' and '<' signs are inclusive: for ">12", versions 12 and 13 match and 11 does not; for
   * "<5", 4 and 5 match. The int is widened to float before comparing, and a NaN number from an
   * empty or unparseable constraint makes every case return false.
   */
  public boolean matchAppVersion(int networkVersion) {
    int sign = getVersionAppSign();
    float number = getVersionAppNumber();
    switch (sign) {
      case NUMBER_IGUAL_QUE:
        return networkVersion == number;
      case NUMBER_MAYOR_QUE:
        return networkVersion >= number;
      case NUMBER_MENOR_QUE:
        return networkVersion <= number;
      default:
        return false;
    }
  }

  /**
   * Same comparison as matchAppVersion but against the OS constraint, so "=21" matches only 21.
   */
  public boolean matchSOVersion(int osVersion) {
    int sign = getVersionSOSign();
    float number = getVersionSONumber();
    switch (sign) {
      case NUMBER_IGUAL_QUE:
        return osVersion == number;
      case NUMBER_MAYOR_QUE:
        return osVersion >= number;
      case NUMBER_MENOR_QUE:
        return osVersion <= number;
      default:
        return false;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(versionAppNumber);
    dest.writeString(versionSONumber);
    dest.writeString(message);
    dest.writeInt(bloqued ? 1 : 0);
    dest.writeInt(mNative ? 1 : 0);
    dest.writeStringArray(devices);
    dest.writeString(url);
    dest.writeString(textoUrl);
    dest.writeString(textButton);
  }

  public static final Parcelable.Creator<UEAccessRule> CREATOR = new Parcelable.Creator<UEAccessRule>() {
    public UEAccessRule createFromParcel(Parcel in) {
      return new UEAccessRule(in);
    }

    public UEAccessRule[] newArray(int size) {
      return new UEAccessRule[size];
    }
  };

  /**
   * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
   * every later value.
   */
  private UEAccessRule(Parcel in) {
    versionAppNumber = in.readString();
    versionSONumber = in.readString();
    message = in.readString();
    bloqued = in.readInt() == 1;
    mNative = in.readInt() == 1;
    devices = in.createStringArray();
    url = in.readString();
    textoUrl = in.readString();
    textButton = in.readString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof UEAccessRule)) {
      return false;
    }

    UEAccessRule that = (UEAccessRule) o;

    if (bloqued != that.bloqued) {
      return false;
    }
    if (versionAppNumber != null ? !versionAppNumber.equals(that.versionAppNumber) : that.versionAppNumber != null) {
      return false;
    }
    if (versionSONumber != null ? !versionSONumber.equals(that.versionSONumber) : that.versionSONumber != null) {
      return false;
    }
    if (!Arrays.equals(devices, that.devices)) {
      return false;
    }
    if (message != null ? !message.equals(that.message) : that.message != null) {
      return false;
    }
    if (url != null ? !url.equals(that.url) : that.url != null) {
      return false;
    }
    return textoUrl != null ? textoUrl.equals(that.textoUrl) : that.textoUrl == null;
  }

  @Override
  public int hashCode() {
    // Devices are hashed by content with Arrays.hashCode, in step with the Arrays.equals check in
    // equals.
    int result = versionAppNumber != null ? versionAppNumber.hashCode() : 0;
    result = 31 * result + (versionSONumber != null ? versionSONumber.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(devices);
    result = 31 * result + (message != null ? message.hashCode() : 0);
    result = 31 * result + (bloqued ? 1 : 0);
    result = 31 * result + (mNative ? 1 : 0);
    result = 31 * result + (url != null ? url.hashCode() : 0);
    result = 31 * result + (textoUrl != null ? textoUrl.hashCode() : 0);
    return result;
  }
}
