package com.frame.analysis;

public final class R {
    private R() {
        // forbid out class init R class
    }

}
