package com.jalmetia.vyncsliteservice.math.neuralnetwork;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Logistic neuron. Its output is either set directly (input layer) or calculated from the
 * weighted outputs of the neurons connected into it.
 */
public class Neuron {

    /**
     * The bias neuron always outputs this value, so its connection weight acts as the threshold.
     */
    public static final double BIAS_OUTPUT = 1.0;

    public static int counter = 0;

    public final int id;

    private double output = 0;

    private final ArrayList<Connection> inConnections = new ArrayList<Connection>();

    // In-connections by the id of the neuron they come from
    private final HashMap<Integer, Connection> connectionLookup = new HashMap<Integer, Connection>();

    public Neuron() {
        id = counter;
        counter++;
    }

    // Connect every neuron of the previous layer into this one
    public void addInConnectionsS(ArrayList<Neuron> inNeurons) {
        for (Neuron n : inNeurons) {
            Connection con = new Connection(n, this);
            inConnections.add(con);
            connectionLookup.put(n.id, con);
        }
    }

    public void addBiasConnection(Neuron n) {
        n.setOutput(BIAS_OUTPUT);
        Connection con = new Connection(n, this);
        inConnections.add(con);
        connectionLookup.put(n.id, con);
    }

    public ArrayList<Connection> getAllInConnections() {
        return inConnections;
    }

    /**
     * The connection coming from the neuron with the given id, or null if there is none.
     */
    public Connection getConnection(int neuronId) {
        return connectionLookup.get(neuronId);
    }

    public void calculateOutput() {
        double sum = 0;
        for (Connection con : inConnections) {
            sum += con.getWeight() * con.leftNeuron.getOutput();
        }
        output = sigmoid(sum);
    }

    private static double sigmoid(double x) {
        return 1.0 / (1.0 + Math.exp(-x));
    }

    public double getOutput() {
        return output;
    }

    public void setOutput(double output) {
        this.output = output;
    }
}
