// Stand-in for AMap's search SDK (com.amap.api.services.help.Tip), which can't be had here: one
// input suggestion.
package com.amap.api.services.help;

public class Tip {

    private final String name;

    Tip(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
