package com.jalmetia.vyncsliteservice.experts;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;

import java.util.Hashtable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Abstract representation of an Expert. Every value/data that an Expert
 * is analyzing should be described by the general "decide" function in every class
 * extending this class.
 *
 * Every expert can be used as "weak expert" or "strong expert" given the bias parameter.
 *
 * @param <E> Generic type to be returned in the vote. Should take into consideration this parameter.
 */
public abstract class Expert<E> {
    /**
     * A number representing how much the vote will impact in the end.
     */
    protected double bias;

    /**
     * The confidence of the expert given the data.
     */
    protected double confidence;

    /**
     * Constructor for the Expert class.
     * The default bias is 1.0
     */
    public Expert() {
        // With bias 1.0 the vote weight in TeamOfExperts equals the confidence returned by decide.
        this(1.0);
    }

    /**
     * Constructor for the Expert class. This receives the bias of the Expert as parameter.
     * @param bias a double representing the importance of this vote compared to other experts/polls
     *             that the main expert is receiving.
     */
    public Expert(double bias) {
        // TeamOfExperts multiplies each returned confidence by this value; a bias of 0 makes the
        // expert's vote count for nothing.
        this.bias = bias;
    }

    /**
     * Method in charge of taking data and extracting the specific data value that the expert
     * is analyzing
     * @param data a Hashtable which keys are the index of each sensor, and the values are the data
     *             read from those sensors.
     * @return a Pair object which first component is an <code>E</code> object, and the second component
     * is <code>Double</code> representing a confidence about the decision.
     */
    protected abstract Pair<E, Double> decide(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data);

    /**
     * Clears whatever state an expert carries between decide calls; TeamOfExperts.reset calls this
     * on every member.
     */
    protected abstract void reset();
}
