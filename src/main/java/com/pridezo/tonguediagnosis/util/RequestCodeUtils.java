/*
 * Integer codes: PHONE is 0, the others distinct single bits 1 to 16.
 */
package com.pridezo.tonguediagnosis.util;

public interface RequestCodeUtils {
    int PHONE = 0;
    int LOCATION = 1;
    int CAMERA = 2;
    int AUDIO = 4;
    int EXTERNAL = 8;
    int MORE = 16;
}
