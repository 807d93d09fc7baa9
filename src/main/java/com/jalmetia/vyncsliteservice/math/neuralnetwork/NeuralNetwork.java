/*
 * Trains a three-layer network to reproduce selected columns of each input vector, and returns how
 * far its reconstruction misses as an error score. acceptInput scales each value into [0,1] with
 * the minValue/maxValue tables, keeps only the columns listed in columnRanges, and uses that array
 * as both the network input and the target. Backpropagation runs on every sample until
 * hasConverged() first holds, after which isTrained stays true and the weights stop changing. The
 * error windows behind the threshold getters are fed along the way. Weights, flags, sample count
 * and window state are written by persistWeights and read back in the constructor, in the same
 * binary layout.
 */
package com.jalmetia.vyncsliteservice.math.neuralnetwork;

import android.os.Environment;
import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.ConfigurableConstants;
import com.jalmetia.vyncsliteservice.data.movingwindows.MovingWindow;
import com.jalmetia.vyncsliteservice.data.movingwindows.NonMovingStatisticWindow;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Fully connected input, hidden and output layers, where every hidden and output neuron also has
 * an incoming connection from the one shared bias neuron.
 */
public class NeuralNetwork {

    // Minimum & Maximum values for each parameter.
    private final double minValue[] = 
    { 		
    -35.56970554547163,-2.2387144223033744,-1.2134653860273834,-1.0739605613290617,-1.2919953800773296,-0.9451381029122099,-0.8673182230801286,
    -1.0027680601916658,-0.9014519249219815,-0.7843424177736762,-1.0982918686187932,-0.7099245898832494,-0.9020475532858819,-0.7098762647744077,
    -0.7097032051134677,-0.8110927652596471,-0.7805505956017668,-0.8176528412289681,-0.6603765114605233,-0.8943280163130037,-0.6985005673395644,
    -0.7460156207519564,-0.7436655713297544,-0.5771647485787894,-0.554390528172779,-0.849790233165775,-0.7170628172312042,-0.9442640786633314,
    -0.6067332876836886,-0.5236357955143304,-0.6458722961889414,-0.8537178454935141,-0.8497779156994199,-0.529373171136726,-0.5718464271423906,
    -0.8642759167903558,-0.6034137114275449,-0.8168977368452626,-0.4613533273978586,-0.6674332909655483,-0.3715422856340859,-0.9469178331348284,
    -0.4966675041092188,-0.6637155009255941,-0.45070481929483946,-0.8718545664774309,-0.4147610722254158,-0.5930575544393217,-0.4533555075615986,
    -0.6654298146183758,-0.6092962056368212,-0.9523695205518182,-0.471435087502664,-0.5359304084263927,-0.47249377808196164,-0.9251476552703364,
    -0.5084710870393424,-0.9882924640066273,-0.40480428286123094,-0.5621234213950714,-0.7445392426823092,-0.9323413775725549,-0.8923215313497771,
    -0.8978405671449584,-3.707275171327673,-0.8978405671449585,-0.8923215313497772,-0.9323413775725552,-0.7445392426823092,-0.5621234213950719,
    -0.40480428286123105,-0.9882924640066277,-0.5084710870393424,-0.9251476552703355,-0.4724937780819616,-0.5359304084263925,-0.47143508750266405,
    -0.9523695205518179,-0.6092962056368214,-0.6654298146183761,-0.4533555075615986,-0.5930575544393215,-0.4147610722254158,-0.8718545664774313,
    -0.4507048192948394,-0.663715500925594,-0.49666750410921884,-0.9469178331348288,-0.37154228563408587,-0.6674332909655486,-0.4613533273978586,
    -0.8168977368452623,-0.6034137114275451,-0.8642759167903562,-0.5718464271423906,-0.5293731711367249,-0.8497779156994199,-0.8537178454935139,
    -0.6458722961889414,-0.5236357955143304,-0.6067332876836886,-0.9442640786633311,-0.7170628172312042,-0.8497902331657746,-0.554390528172779,
    -0.5771647485787892,-0.7436655713297544,-0.7460156207519572,-0.6985005673395643,-0.8943280163130033,-0.6603765114605232,-0.8176528412289676,
    -0.7805505956017668,-0.8110927652596467,-0.7097032051134677,-0.7098762647744075,-0.9020475532858819,-0.70992458988325,-1.0982918686187932,
    -0.7843424177736757,-0.9014519249219815,-1.0027680601916653,-0.8673182230801286,-0.9451381029122097,-1.2919953800773294,-1.073960561329062,
    -1.2134653860273832,-2.2387144223033744
    };
    /**
     * Paired with minValue by index: normalizeInput maps a value at or below minValue[i] to 0 and
     * at or above maxValue[i] to 1. Both tables are indexed by position in the full, unfiltered
     * input, so an input longer than the tables throws.
     */
    private final double maxValue[] =
    {
    -10.441514797461622,3.709032494641675,2.1571259093942152,2.035741697204342,1.5785679659780572,1.4769717272967273,1.4626002899650314,
    1.58036698676042,1.3919516122747047,1.2591376846680211,1.0714332980034655,1.1613594939860086,1.2556837413273718,1.040230837428679,
    0.9620902790477962,1.013779499328702,0.9854942387351159,0.9341546386095135,1.0047572360976094,1.190488022148175,0.8106712119210853,
    1.118118186249462,0.7853169883642519,0.9213728329600229,0.8637377946198019,0.9415611856810013,0.9082176712286376,0.8843266356762767,
    0.7820645244946705,0.9667404270535234,0.8175227230199493,1.1071378356331114,1.1856806238301232,0.8605041080607194,0.6788327831672831,
    0.8960307239402128,0.7690884278312575,1.0140172665820293,0.7857022589293128,0.7435926083831124,0.8095830304274356,0.8980938111220251,
    1.0031130761337437,0.7706736123976929,0.6697541623348617,0.7777598097356992,0.7284443959551304,0.8775122003080608,0.6787439472762089,
    0.8161452237592971,0.7028114423689737,0.8747541768714123,0.6758332380701182,0.8011025111328594,0.7754695530286664,0.8987083316283069,
    0.8055106838307684,0.7886278904846123,0.7987433979219256,0.9844108754564485,0.7479300669723579,0.8400198828033556,0.9160900449695963,
    1.0171299437584267,2.296056634867991,1.0171299437584262,0.9160900449695965,0.8400198828033552,0.7479300669723579,0.9844108754564482,
    0.7987433979219256,0.7886278904846123,0.8055106838307684,0.8987083316283069,0.7754695530286663,0.8011025111328591,0.6758332380701182,
    0.8747541768714124,0.7028114423689736,0.8161452237592968,0.6787439472762089,0.877512200308061,0.7284443959551303,0.7777598097356992,
    0.6697541623348618,0.7706736123976934,1.0031130761337437,0.8980938111220249,0.8095830304274356,0.7435926083831126,0.7857022589293128,
    1.0140172665820295,0.7690884278312575,0.8960307239402128,0.6788327831672831,0.8605041080607192,1.1856806238301232,1.1071378356331114,
    0.8175227230199493,0.9667404270535233,0.7820645244946702,0.8843266356762765,0.9082176712286376,0.9415611856810007,0.8637377946198019,
    0.9213728329600226,0.7853169883642517,1.118118186249462,0.8106712119210853,1.190488022148175,1.0047572360976094,0.9341546386095123,
    0.9854942387351159,1.0137794993287026,0.9620902790477963,1.040230837428679,1.255683741327372,1.1613594939860086,1.0714332980034655,
    1.2591376846680213,1.3919516122747044,1.5803669867604202,1.4626002899650314,1.4769717272967273,1.5785679659780572,2.035741697204342,
    2.157125909394215,3.7090324946416744
    };

    // Number of neurons in each layer
    int layers[];
    /**
     * Inclusive index ranges, in the full input array, of the columns the network sees. With 0..19
     * and 109..127 that is 20 + 19 = 39 columns, in ascending order.
     */
    public static final Pair[] columnRanges = new Pair[]{
            new Pair(0, 19),
            new Pair(109, 127)
    };
    // Moving average of error 
    private MovingWindow averageError;
    /**
     * Gets the same error samples as averageError, but is only reset by a failed load or reset(),
     * not when training completes; getGlobalThreshold is built from it.
     */
    private NonMovingStatisticWindow gloablError;
    /**
     * Once true, acceptInput stops backpropagating and stops counting samples. It is persisted and
     * restored with the weights.
     */
    boolean isTrained = false;

    // Total number of columns covered by columnRanges
    public static int calcuateNumberOfColumns(){
        // Each pair adds second - first + 1 because both ends are inclusive, e.g. 0..19
        // contributes 20.
        int total = 0;
        Pair[] pArray = columnRanges;
        for(Pair p : pArray) {
            total += (((int) p.second - (int)p.first) + 1);
        }
        return total;
    }
    public static boolean isColumnInRange(int column){
        // Bounds are inclusive: 19 and 109 are in range, 20 and 108 are not.
        for (Pair p : columnRanges){
            if(column >= (int)p.first
                    && column <= (int)p.second){
                return true;
            }
        }
        return false;
    }

    // Standard random init
    final Random rand = new Random();

    // Layer lists
    final ArrayList<Neuron> inputLayer = new ArrayList<Neuron>();
    final ArrayList<Neuron> hiddenLayer = new ArrayList<Neuron>();
    final ArrayList<Neuron> outputLayer = new ArrayList<Neuron>();

    /**
     * A single instance shared by every hidden and output neuron, so its connection weights are
     * learned per receiving neuron while the neuron itself is common.
     */
    final Neuron bias = new Neuron(); // Bias constant
    final int randomWeightMultiplier = 1; // Random weight Multiplier
    /**
     * Only incremented while learning, so it freezes once isTrained is set. hasConverged compares
     * it against 300 and 450, and the -1 sentinels in the error getters test it for zero.
     */
    private int numTuplesSeen = 0; // Number of samples seen
    /**
     * Used only to pull out-of-range targets just inside (0,1) in applyBackpropagation.
     */
    final double epsilon = .00000000001; // Min Error
    /**
     * The float cast makes this approximately 0.4000000059604645 rather than exactly 0.4.
     */
    final double learningRate = (float)0.4; // Learning Rate
    final double momentum = 0.5; // Momentum
    /**
     * Becomes true once averageError's window is full. Together with hasConverged() it decides
     * whether acceptInput keeps recording error samples.
     */
    private boolean hasErrorConverged = false;
    
    // Store learned weights
    final HashMap<String, Double> weightUpdate = new HashMap<String, Double>();

    /**
     * Builds the layers in order because each hidden neuron connects to the already built input
     * list, and each output neuron to the already built hidden list. Weights come from the
     * persisted file when it loads, otherwise they are uniform in [-1,1).
     */
    public NeuralNetwork(int input, int middle, int output) {
    	averageError = new MovingWindow(100);
    	gloablError = new NonMovingStatisticWindow();

        layers = new int[3];
        layers[0] = input;
        layers[1] = middle;
        layers[2] = output;



        // Build layers
        for (int l = 0; l < layers.length; l++) {
        	// Input layer
            if (l == 0) {
                for (int n = 0; n < layers[l]; n++) {
                    Neuron neuron = new Neuron();
                    inputLayer.add(neuron);
                }
            }
            // Hidden layer
            else if (l == 1) {
                for (int n = 0; n < layers[l]; n++) {
                	// Add new connections for the neuron for each input and bias
                    Neuron neuron = new Neuron();
                    neuron.addInConnectionsS(inputLayer);
                    neuron.addBiasConnection(bias);
                    hiddenLayer.add(neuron);
                }
            }
            // Output layer
            else if (l == 2) {
                for (int n = 0; n < layers[l]; n++) {
                	// Add new connections for the neuron & the bias
                    Neuron neuron = new Neuron();
                    neuron.addInConnectionsS(hiddenLayer);
                    neuron.addBiasConnection(bias);
                    outputLayer.add(neuron);
                }
            } else {
                // The loop runs only over the three entries set above, so this branch is not
                // reached.
                System.out.println("!Error NeuralNetwork init");
            }
        }

        // Overwrite default weights if a set exists
        if(!initFromFile()){
            // initialize random weights for network
            for (Neuron neuron : hiddenLayer) {
                ArrayList<Connection> connections = neuron.getAllInConnections();
                for (Connection conn : connections) {
                    conn.setWeight(getRandom());
                }
            }
            for (Neuron neuron : outputLayer) {
                ArrayList<Connection> connections = neuron.getAllInConnections();
                for (Connection conn : connections) {
                    conn.setWeight(getRandom());
                }
            }
        }

        // Reset id counters for Neurons and Connections
        Neuron.counter = 0;
        Connection.counter = 0;
    }


    // Calculate and return the error generated by the given input
    public double acceptInput(double tempInputData[]) {

        // The clone keeps normalizeInput, and the clamping in applyBackpropagation, from changing
        // the caller's array.
        double inputData[] = tempInputData.clone();
        normalizeInput(inputData);

        // Set the input to the network
     	 inputData = formatTupleForData(inputData);
        setInput(inputData);

        // set the activation
        activate();

        // Captured before this sample can change numTuplesSeen, so the check further down runs
        // only on the one call where training first completes.
        boolean previousTrainingHasCompleted = false || isTrained || hasConverged();
        // Calculate the error given the inputs and output
        double newError = computeError(inputData);

        if(!isTrained){
            // After the weights change, the network is activated again so that errorAfterLearning
            // reflects the updated weights. It is only written to the log.
            applyBackpropagation(inputData);
            activate();
            ++numTuplesSeen;
        }

        double errorAfterLearning = computeError(inputData);


        // Samples are recorded until the average window fills, and keep being recorded while
        // hasConverged() is false. For example, with 350 samples seen and an average that has
        // risen above 2.0, recording continues even with a full window.
        if (!hasConverged() || !hasErrorConverged) {
            // Record the error after averaging over the length of the window
            averageError.addSampleToMovingWindow(newError);
            // Record the error for the first n-tuples for the global threshold
            gloablError.add(newError);
            // The error converged once the previous window reaches capacity
            hasErrorConverged = averageError.isWindowFull();
        }

        // Runs once, on the sample that completes training: the moving window restarts empty, so
        // the error statistics after training are built only from non-learning samples, while
        // gloablError keeps its history.
        if(!previousTrainingHasCompleted && (hasConverged() || isTrained)){
            // Set these back to false since it will now be used as a global error.
            hasErrorConverged = false;
            averageError.clearWindow();
            isTrained = true;
        }

        Utilities.CreateAndLogFile("nnErrorDiff.txt", new Date().toString() +
                " originalError ," + newError + ", afterLearningError," + errorAfterLearning + ", diff, " +
                (newError - errorAfterLearning));
        return newError;
    }

     private double[] formatTupleForData(double []fullArray){
     	 // Walks the full array and copies only in-range indices, keeping their order: index 19
     	 // goes to slot 19 and index 109 to slot 20.
     	 double []formattedTupleData = new double[NeuralNetwork.calcuateNumberOfColumns()];
     	 int formattedIndex =0;
     	 for(int i = 0;i< fullArray.length;i++){
     	 	if(NeuralNetwork.isColumnInRange(i)){
     	 		formattedTupleData[formattedIndex] = fullArray[i];
     	 		formattedIndex++;
     	 	}
     	 }
     	 return formattedTupleData;
     }

    // Calculate the error as the sum of absolute differences
    // between the target and the network output.
    public double computeError(double target[]) {
        // Sums absolute differences over target.length. For example, target {0.2, 0.9} against
        // output {0.5, 0.8} gives 0.3 + 0.1 = 0.4. The output must have at least as many entries
        // as the target.
        double output[] = getOutput();
        double error = 0;
        for (int j = 0; j < target.length; j++) {
            error += Math.abs(target[j] - output[j]);
        }
        return error;
    }
    // Initialize a neural network from a logged set of weights.
    private boolean initFromFile(){
    boolean wasInitializedFromFile = false;
        try {
            // Same path that persistWeights writes, so the two methods share one file.
            File file = new File(Environment.getExternalStorageDirectory(),
                    ConfigurableConstants.LOG_DIRECTORY + "driversig.dat");
            // A missing file is not an error: the method returns false and random weights are
            // used.
            if (file.exists()) {
            Utilities.CreateAndLogFile("nninit.txt","Initializing From File...");
                // A short or bad file throws and the method returns false, so random weights are
                // used. Any flags and counts read before the failure are reset to their initial values.
                DataInputStream reader = new DataInputStream(new FileInputStream(file));
                try {

                int neuronId;
                // Reads (neuron id, connection id, weight) records until the -1 marker that
                // persistWeights writes after the last weight.
                do{
                    neuronId = reader.readInt();
                    if(neuronId != -1) {
                        int connId = reader.readInt();
                        double weightValue = reader.readDouble();
                        weightUpdate.put(weightKey(neuronId,connId),weightValue);
                    }
                }while(neuronId != -1);

                // The fields after the marker are read in exactly the order persistWeights writes
                // them; any change to one side must be mirrored in the other.
                isTrained = reader.readBoolean();
                hasErrorConverged = reader.readBoolean();
                numTuplesSeen = reader.readInt();
                averageError.initializeFromFile(reader);
                gloablError.initializeFromFile(reader);
                // Re-derives isTrained from the restored count and averages in case the file's
                // flag is behind hasConverged().
                checkForTrainingComplete();
                // Copies every stored weight onto the matching connection by key, overwriting the
                // weights from construction.
                updateAllWeights();
                } finally {
                reader.close();
                }
                wasInitializedFromFile = true;

            }
        }
        catch(Exception ex){
            Utilities.logException(ex);
            isTrained = false;
            hasErrorConverged = false;
            numTuplesSeen = 0;
            averageError.clearWindow();
            gloablError.reset();
        }
        return wasInitializedFromFile;
    }
    public double getAverageError(){
       // Returns -1 as a sentinel before any sample has been counted, instead of averaging an
       // empty window.
       return numTuplesSeen == 0 ? -1 : averageError.getAverage();
    }
    public double getLearnedGlobalError(){
        return numTuplesSeen == 0 ? -1 : gloablError.getAverage();
    }

    /**
     * Rewrites the whole file on each call. Any failure is logged and swallowed, so the caller
     * gets no signal that saving failed.
     */
    public void persistWeights(){
        try {
            File file = new File(Environment.getExternalStorageDirectory(),
                    ConfigurableConstants.LOG_DIRECTORY + "driversig.dat");
            FileOutputStream fstream = new FileOutputStream(file);
            DataOutputStream writer = new DataOutputStream(fstream);
            try {
            // Hidden weights are written before output weights, but the reader puts every record
            // in a map keyed by ids, so record order does not matter to it.
            for (Neuron neuron : hiddenLayer) {
                ArrayList<Connection> connections = neuron.getAllInConnections();
                for (Connection conn : connections) {
                    writer.writeInt(neuron.id);
                    writer.writeInt(conn.id);
                    writer.writeDouble(conn.getWeight());

                }
            }

            for (Neuron neuron : outputLayer) {
                ArrayList<Connection> connections = neuron.getAllInConnections();
                for (Connection conn : connections) {
                    writer.writeInt(neuron.id);
                    writer.writeInt(conn.id);
                    writer.writeDouble(conn.getWeight());
                }
            }

            // The -1 marker ends the weight records, so no neuron id can be -1 without breaking
            // the reader.
            writer.writeInt(-1);
            writer.writeBoolean(isTrained);
            writer.writeBoolean(hasErrorConverged);
            writer.writeInt(numTuplesSeen);
            averageError.persistState(writer);
            gloablError.persistState(writer);

            writer.flush();
            } finally {
            writer.close();
            }
        }
        catch(Exception ex){
            Utilities.logException(ex);
        }
    }
    
    // Return a random number between -1 and 1
    double getRandom() {
        // nextDouble() is in [0,1); doubling and subtracting 1 gives [-1,1), e.g. 0.75 becomes
        // 0.5.
        return randomWeightMultiplier * (rand.nextDouble() * 2 - 1);
    }

    // Set the inputs to the network
    public void setInput(double inputs[]) {
        for (int i = 0; i < inputLayer.size(); i++) {
            // Reads inputs[i] for each input neuron, so the array must have at least as many
            // entries as the input layer; extra entries are ignored.
            inputLayer.get(i).setOutput(inputs[i]);
        }
    }

    // Get the output of the neural network
    public double[] getOutput() {
        double outputs[] = new double[outputLayer.size()];
        for (int i = 0; i < outputLayer.size(); i++)
            outputs[i] = outputLayer.get(i).getOutput();
        return outputs;
    }

    // Set the input and activate the neural network
    // then return the output.
    public double[] calculateOutput(double inputs[]) {
        setInput(inputs);
        activate();
        return getOutput();
    }

    // Scale each value of the given input to [0,1] using the min/max tables
    private void normalizeInput(double[] sensorData) {
        for (int i = 0; i < sensorData.length ; i++) {
            // Linear scaling inside the bounds. For example, with min -1 and max 3, a value of 1
            // becomes (1 - -1) / (3 - -1) = 0.5.
            if (sensorData[i] <= minValue[i]) {
                sensorData[i] = 0;

            } else if (sensorData[i] >= maxValue[i]) {

                sensorData[i] = 1;

            } else {
                sensorData[i] = ((sensorData[i] - minValue[i]) / (maxValue[i] - minValue[i]));
            }
        }
    }

    // Compute the outputs of the hidden layer, then the output layer
    public void activate() {
        // Hidden neurons must be computed before output neurons, because the output neurons read
        // the hidden outputs. Input neurons only hold the values given to setInput.
        for (Neuron n : hiddenLayer)
            n.calculateOutput();
        for (Neuron n : outputLayer)
            n.calculateOutput();
    }

    // Back-propagate through the network
    public void applyBackpropagation(double expectedOutput[]) {

        // error check, clamp out-of-range targets into (0,1)
        for (int i = 0; i < expectedOutput.length; i++) {
            double output = expectedOutput[i];
            // The test is strict, so targets of exactly 0 or 1 pass unchanged. Clamping writes
            // into the caller's array, which acceptInput then also uses as the target for
            // computeError.
            if (output < 0 || output > 1) {
                Utilities.CreateAndLogFile("nnError.txt","NORMALIZATION ERROR " + output);
                if(output < 0){
                    expectedOutput[i] = epsilon;
                }else{
                    expectedOutput[i] = 1 - epsilon;
                }
            }
        }

        // update the weights of connections into the output layer
        int i = 0;
        for (Neuron n : outputLayer) {
            ArrayList<Connection> connections = n.getAllInConnections();
            for (Connection con : connections) {
                double ak = n.getOutput();
                double ai = con.leftNeuron.getOutput();
                double desiredOutput = expectedOutput[i];

                // The ak*(1-ak) factor matches the logistic derivative written through the output.
                // For example, with ak=0.8, ai=0.5 and target 1: -0.8*0.2*0.5*0.2 = -0.016, giving
                // deltaWeight of about +0.0064.
                double partialDerivative = -ak * (1 - ak) * ai * (desiredOutput - ak);
                double deltaWeight = -learningRate * partialDerivative;
                double newWeight = con.getWeight() + deltaWeight;
                con.setDeltaWeight(deltaWeight);
                // The weight moves by deltaWeight plus momentum (0.5) times the connection's
                // previous delta.
                con.setWeight(newWeight + momentum * con.getPrevDeltaWeight());
            }
            i++;
        }


        // update the weights of connections into the hidden layer
        for (Neuron n : hiddenLayer) {
            ArrayList<Connection> connections = n.getAllInConnections();
            for (Connection con : connections) {
                double output = n.getOutput();
                double input = con.leftNeuron.getOutput();

                double sumKoutputs = 0;
                int j = 0;
                for (Neuron out_neu : outputLayer) {
                    // Finds the output neuron's incoming connection from hidden neuron n by n's
                    // id; the error terms of all output neurons are summed through these weights.
                    double wjk = out_neu.getConnection(n.id).getWeight();
                    double desiredOutput = expectedOutput[j];
                    double ak = out_neu.getOutput();
                    j++;
                    sumKoutputs = sumKoutputs + (-(desiredOutput - ak) * ak * (1 - ak) * wjk);
                }
                double partialDerivative = output * (1 - output) * input * sumKoutputs;
                double deltaWeight = -learningRate * partialDerivative;
                double newWeight = con.getWeight() + deltaWeight;
                con.setDeltaWeight(deltaWeight);
                con.setWeight(newWeight + momentum * con.getPrevDeltaWeight());
            }
        }
    }

    // Run the neural network
    void run(int maxSteps, double minError, double inputs[]) {

        int i = 0;
        // Starting at 1 means the loop never runs when minError is 1 or more. Each step measures
        // the error before backpropagating, using the inputs as their own target.
        double error = 1;

        while (i < maxSteps && error > minError) {
            setInput(inputs);
            activate();
            error = computeError(inputs);
            applyBackpropagation(inputs);
            i++;
        }
    }

    String weightKey(int neuronId, int connectionId){
        // Builds the map key for a weight, e.g. neuron 3 and connection 17 give "N3_C17".
        return "N" + neuronId + "_C" + connectionId;
    }
    // Apply the stored learned weights to their respective connections
    public void updateAllWeights() {
        // Every connection's key must be in weightUpdate, since each one is set from the map
        // without a default.
        for (Neuron neuron : outputLayer) {
            ArrayList<Connection> connections = neuron.getAllInConnections();
            for (Connection conn : connections) {
                String key = weightKey(neuron.id, conn.id);
                conn.setWeight(weightUpdate.get(key));
            }
        }
        for (Neuron neuron : hiddenLayer) {
            ArrayList<Connection> connections = neuron.getAllInConnections();
            for (Connection conn : connections) {
                String key =  weightKey(neuron.id,conn.id);
                conn.setWeight(weightUpdate.get(key));
            }
        }

    }
    // Early stopping alorithm determined by the threshold and the learned error
    public boolean hasConverged() {
        // For example, 350 samples with average 1.5 converges, 350 with 2.5 does not, and anything
        // above 450 converges. While no samples are counted, the -1 average cannot trigger it,
        // because the count test fails first.
        return (numTuplesSeen > 300 && getAverageError() < 2.0) ||
                (numTuplesSeen > 450);
    }
    public void checkForTrainingComplete(){
        // Once set, isTrained stays true; this call can only turn it on.
        isTrained = hasConverged() || isTrained;
    }
    // Return if the neural network has completed training
    public boolean isTrained(){
        return isTrained;
    }
    // Return total tuples seen since initialized
    public int getTuplesSeen(){
        return numTuplesSeen;
    }
    // Return the upper threshold of expected error for a given sample
    // Threshold is based on the mean standard deviation
    public double getErrorThreshold(){
        // Mean plus 1.75 standard deviations of the moving window, e.g. mean 1.0 and deviation 0.4
        // give 1.7. Before any sample is counted the mean part is -1.
        return (averageError.getStandardDeviation() * 1.75) + getAverageError();
    }

    public double getGlobalThreshold(){
        return (gloablError.getStandardDeviation() * 1.75) + getLearnedGlobalError();
    }

    public double getMinimumThreashold(){
        // Mean minus one standard deviation when that stays positive, otherwise 1. For example,
        // 1.0 and 0.4 give 0.6, while 0.3 and 0.4 give 1.
        return getAverageError() > averageError.getStandardDeviation()
                ? getAverageError() - averageError.getStandardDeviation() : 1;
    }
    // Reset the network to the 1st trip
    public void reset(){
        // Draws new random weights for the existing connections, then clears the learning state.
        // The persisted file is left as it is until the next persistWeights call.
        for (Neuron neuron : hiddenLayer) {
            ArrayList<Connection> connections = neuron.getAllInConnections();
            for (Connection conn : connections) {
                conn.setWeight(getRandom());
            }
        }
        for (Neuron neuron : outputLayer) {
            ArrayList<Connection> connections = neuron.getAllInConnections();
            for (Connection conn : connections) {
                conn.setWeight(getRandom());
            }
        }
        Neuron.counter = 0;
        Connection.counter = 0;
        numTuplesSeen = 0;
        isTrained = false;
        averageError.clearWindow();
        gloablError.reset();

    }
}
