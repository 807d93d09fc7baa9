/*
 * Accumulates gas spending for one station name: callers bump the fill-up count, add price times
 * volume to a running total, feed mileage samples into a running average, and record each fill-up
 * as a Breakup of price, volume and time. Counters start at zero and change only through the add
 * and increase methods.
 */
package com.jalmetia.vyncs.models;

import java.util.ArrayList;

public class MoneySpendOnGas {

    public static class Breakup {

        private double price;
        private double volume;
        private long time;

        public Breakup(double price, double volume, long time) {
            this.price = price;
            this.volume = volume;
            this.time = time;
        }

        public double getPrice() {
            return price;
        }

        public double getVolume() {
            return volume;
        }

        public long getTime() {
            return time;
        }
    }

    private String stationName;
    private int fillUpCount;
    private double totalMoney;
    private double averageMileage;
    private int mileageSampleCount;
    private ArrayList<Breakup> breakups;

    public MoneySpendOnGas(String name) {
        stationName = name;
        fillUpCount = 0;
        totalMoney = 0;
        averageMileage = 0;
        mileageSampleCount = 0;
        breakups = new ArrayList<>();
    }

    public String getStationName() {
        return stationName;
    }

    public int getFillUpCount() {
        return fillUpCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getAverageMileage() {
        return averageMileage;
    }

    public ArrayList<Breakup> getBreakups() {
        return breakups;
    }

    public void increaseFillUpCount() {
        fillUpCount++;
    }

    /**
     * Adds the cost of one fill-up, e.g. price 3.50 and volume 10 adds 35.0; the fill-up count is
     * not touched here.
     */
    public void addWithTotalMoney(double price, double volume) {
        totalMoney += price * volume;
    }

    public void addWithAverageMileage(double value) {
        // Zero or negative samples are skipped, so they neither lower the average nor count as
        // samples.
        if (value <= 0) {
            return;
        }
        // Incremental mean: with average 20 over 2 samples and value 26, (20*2+26)/3 = 22 and the
        // count becomes 3.
        averageMileage = (averageMileage * mileageSampleCount + value) / ++mileageSampleCount;
    }

    public void addBreakup(Breakup breakup) {
        breakups.add(breakup);
    }
}
