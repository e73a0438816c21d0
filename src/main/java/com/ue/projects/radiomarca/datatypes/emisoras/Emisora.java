package com.ue.projects.radiomarca.datatypes.emisoras;

/**
 * A radio station as ListaEmisoras keeps it: the Channel of ChannelList under its Java names. The
 * name is the one saved as default station, so both lists find the same default.
 */
public class Emisora {

    private final Channel channel;

    public Emisora(String nombre, String url, String dial) {
        channel = new Channel(nombre, url, dial);
    }

    public String getNombre() {
        return channel.getName();
    }

    /**
     * The name alone, without the dial that the station picker adds to it.
     */
    public String getNombreSinDial() {
        // Returns exactly what getNombre returns; the dial given to the constructor is not read
        // back here.
        return channel.getName();
    }

    public String getUrl() {
        return channel.getUrl();
    }
}
