/* Stand-in for the measurement SDK's transmitter type (outside code, not served). */
package com.cyvinex.s2s.transmitter;

import com.cyvinex.s2s.builder.request.IRequest;

public interface ITransmitter {
    void sendRequest(IRequest request);
}
