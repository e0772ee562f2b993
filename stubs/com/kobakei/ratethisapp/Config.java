package com.kobakei.ratethisapp;

/**
 * Stand-in for the rate-this-app library's configuration: the days since the first start and the
 * launches after which the rate dialog shows, how the two combine, and (a(int)) the days that a
 * cancelled dialog waits before it may show again.
 */
public class Config {
    final int days;
    final int launches;
    final b_2 condition;
    int cancelDays;

    /**
     * AND: both the days and the launches must be reached; OR: either of them.
     */
    public enum b_2 {
        AND, OR
    }

    public Config(int days, int launches, b_2 condition) {
        this.days = days;
        this.launches = launches;
        this.condition = condition;
    }

    public void a(int cancelDays) {
        this.cancelDays = cancelDays;
    }
}
