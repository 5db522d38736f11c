// Stand-in for WlMusic's MuteEnum (com.ywl5320.libenum): MUTE_LEFT plays the left channel only, MUTE_CENTER both.
package com.ywl5320.libenum;

public enum MuteEnum {
    MUTE_LEFT, MUTE_CENTER
}
