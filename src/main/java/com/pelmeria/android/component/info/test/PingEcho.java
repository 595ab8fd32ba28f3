/*
 * Value object carrying one optional string, serialized at position 0. Equality and hash depend
 * only on that string, with two nulls counting as equal, so the echo tests can compare what was
 * sent with what came back.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Objects;

public class PingEcho {

    @SerializableField(position = 0, optional = true, type = 13)
    private String _echoArg;


    /**
     * Leaves the string null.
     */
    public PingEcho() {

    }

    public PingEcho(String echoArg) {
        _echoArg = echoArg;
    }

    @Override
    public boolean equals( Object o ) {
        if( this == o ) return true;
        // Comparing classes means instances of a subclass never equal a PingEcho.
        if( o == null || getClass() != o.getClass() ) return false;
        PingEcho pingEcho = ( PingEcho )o;
        return Objects.equals( _echoArg, pingEcho._echoArg );
    }

    @Override
    public int hashCode() {

        return Objects.hash(_echoArg);
    }




    public String getEchoArg() {
        return _echoArg;
    }

    @Override
    public String toString() {
        // Used in the echo mismatch dialog to show both values.
        return "PingEcho{" +
            "_echoArg='" + _echoArg + '\'' +
            '}';
    }
}
