/*
 * An empty Serializable type with no fields or methods of its own.
 */
package com.garvavia.jiling.bean;

import java.io.Serializable;

public class SecondTypeBean implements Serializable {
}
