package com.jalmetia.vyncsliteservice.math.neuralnetwork;

/**
 * Weighted link from a neuron of the previous layer (or the bias neuron) into a neuron. Ids are
 * handed out in creation order from counter, so a network built the same way gets the same ids
 * and stored weights can be matched by (neuron id, connection id).
 */
public class Connection {

    public static int counter = 0;

    public final int id;
    public final Neuron leftNeuron;
    public final Neuron rightNeuron;

    private double weight = 0;
    private double deltaWeight = 0;
    private double prevDeltaWeight = 0;

    public Connection(Neuron fromNeuron, Neuron toNeuron) {
        leftNeuron = fromNeuron;
        rightNeuron = toNeuron;
        id = counter;
        counter++;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * The delta set before this one becomes the previous delta, which the momentum term uses.
     */
    public void setDeltaWeight(double deltaWeight) {
        prevDeltaWeight = this.deltaWeight;
        this.deltaWeight = deltaWeight;
    }

    public double getPrevDeltaWeight() {
        return prevDeltaWeight;
    }
}
