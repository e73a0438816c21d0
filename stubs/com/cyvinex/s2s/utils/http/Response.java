/* Stand-in for the measurement SDK's HTTP response holder (outside code, not served). */
package com.cyvinex.s2s.utils.http;

import java.util.Calendar;

public class Response {
    public Calendar serverTime;
    public String xLocation;
    public String body;
}
