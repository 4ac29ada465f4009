// Stand-in for Fast Android Networking (Priority): request priority.
package com.androidnetworking.common;

public enum Priority {
    /**
     * The library's Priority also has IMMEDIATE, which this stub lacks.
     */
    LOW, MEDIUM, HIGH
}
