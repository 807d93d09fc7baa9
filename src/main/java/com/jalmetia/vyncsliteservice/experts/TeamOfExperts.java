package com.jalmetia.vyncsliteservice.experts;

import android.util.Pair;

import com.jalmetia.vyncsliteservice.data.Tuple;
import com.jalmetia.vyncsliteservice.service.Utilities;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Class designed to encapsulate different polls or voting systems.
 * A team contains several experts that would participate in the voting scheme,
 * which ensures better performance across several different systems.
 *
 * E is the type of the return class.
 */
public class TeamOfExperts<E> {

    private LinkedList<Expert<E>> experts;

    /**
     * Standard constructor for the TeamOfExperts object.
     */
    public TeamOfExperts() {
        this.experts = new LinkedList<Expert<E>>();
    }

    /**
     * Constructor for the team of experts object. This constructor receives the experts of the team.
     * @param experts List of experts that compose the team.
     */
    public TeamOfExperts(LinkedList<Expert<E>> experts) {
        // The list is kept by reference, so addExpert also changes the caller's list.
        this.experts = experts;
    }

    public void addExpert (Expert<E> expert) {
        this.experts.addLast(expert);
    }

    /**
     * Weighted vote: each weight is confidence times bias. Null labels add to the total but to no
     * label, and the result confidence is the winner's weight over the total. A 1.0, B 0.5, A 0.5
     * gives A with 1.5 / 2.0 = 0.75.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Pair<E, Double> vote(Hashtable<Integer, ConcurrentLinkedQueue<Tuple>> data) {
        Pair p = null;

        HashMap<Object, Double> votes = new HashMap<Object, Double>();
        try {
            double totalVotes = 0.0;

            for (Expert<E> it : experts) {
                Pair<E, Double> decision = it.decide(data);
                // A null pair or null confidence throws here, and vote then returns null.
                double voteWeight = decision.second * it.bias;
                totalVotes += voteWeight;
                if (decision.first != null) {
                    if (!votes.containsKey(decision.first)) {
                        votes.put(decision.first, voteWeight);
                    } else {
                        votes.put(decision.first, voteWeight + votes.get(decision.first));
                    }
                }
            }

            Object winner = null;
            // Starting below zero lets a label whose weight is 0 still win.
            double maxVotes = -1;
            double tmpVotes;

            // On equal weights the winner depends on HashMap iteration order.
            for (Object key : votes.keySet()) {
                tmpVotes = votes.get(key);
                if (tmpVotes > maxVotes) {
                    winner = key;
                    maxVotes = tmpVotes;
                }
            }

            // Null when no expert gave a non-null label; if every weight is 0 the confidence is
            // 0/0, which is NaN.
            if (winner != null) {
                p = new Pair<E, Double>((E)winner, maxVotes / totalVotes);
            }
        } catch (Exception e) {
            Utilities.logException(e);
            e.printStackTrace();
        }

        return p;
    }

    public void reset() {
        for (Expert<E> it : experts) {
            it.reset();
        }
    }
}
