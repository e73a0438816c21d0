/*
 * Holds the integer section codes and the two-digit string sport codes used across the sports
 * module; it has no state or behaviour beyond these constants.
 */
package com.ue.projects.framework.ueeventosdeportivos.conf;

public class UEDeportivosCodes {
    /**
     * -1 marks a section with no known type; the plain section codes are written in hexadecimal,
     * and the agenda section codes run consecutively from 4631 to 4638.
     */
    public static final int TYPE_SECTION_UNDEFINED = -1;
    public static final int TYPE_SECTION_FUTBOL = 0x001;
    public static final int TYPE_SECTION_BALONMANO = 0x006;
    public static final int TYPE_SECTION_FUTBOL_SALA = 0x007;
    public static final int TYPE_SECTION_BASKET = 0x002;
    public static final int TYPE_SECTION_TENIS = 0x005;
    public static final int TYPE_SECTION_MOTOR1 = 0x00B;
    public static final int TYPE_SECTION_MOTOR2 = 0x02E;
    public static final int TYPE_SECTION_CICLISMO = 0x01A;
    public static final int TYPE_SECTION_NFL = 0x008;
    public static final int TYPE_SECTION_FUTBOL_AGENDA = 4631;
    public static final int TYPE_SECTION_BALONMANO_AGENDA = 4632;
    public static final int TYPE_SECTION_BASKET_AGENDA = 4633;
    public static final int TYPE_SECTION_TENIS_AGENDA = 4634;
    public static final int TYPE_SECTION_MOTOR_AGENDA = 4635;
    public static final int TYPE_SECTION_CICLISMO_AGENDA = 4636;
    public static final int TYPE_SECTION_FUTBOL_SALA_AGENDA = 4637;
    public static final int TYPE_SECTION_NFL_AGENDA = 4638;

    public static final int TYPE_SECTION_GENERAL = 99;

    /**
     * Sport codes are zero-padded strings, so they compare as text: "01" and "1" are different
     * values.
     */
    public static final String TYPE_SPORT_FUTBOL = "01";
    public static final String TYPE_SPORT_BASKET = "02";
    public static final String TYPE_SPORT_BALONMANO = "03";
    public static final String TYPE_SPORT_TENIS = "04";
    public static final String TYPE_SPORT_MOTOR = "05";
    public static final String TYPE_SPORT_CICLISMO = "06";
    public static final String TYPE_SPORT_FUTBOL_SALA = "07";
    public static final String TYPE_SPORT_NFL = "08";

    public UEDeportivosCodes() {
    }
}
