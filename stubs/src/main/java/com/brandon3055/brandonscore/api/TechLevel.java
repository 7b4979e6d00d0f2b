// Stand-in for Brandon's Core's TechLevel.
package com.brandon3055.brandonscore.api;

public enum TechLevel {
    CHAOTIC
}
