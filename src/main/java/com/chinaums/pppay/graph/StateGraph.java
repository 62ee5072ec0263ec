/*
 * Tracks one current vertex and advances it along recorded edges when events arrive. connect
 * stores a source/target edge and subscribes a callback to the given emitter. When that emitter
 * fires, the callback moves current from source to target only if current sits at the source, then
 * publishes a Vertex.Transition through observers. initialize sets the starting vertex only once,
 * while setCurrent overwrites it at any time.
 */
package com.chinaums.pppay.graph;

import java.util.ArrayList;
import java.util.ListIterator;

public final class StateGraph {
    public Emitter observers = new Emitter();
    private Vertex current = null;
    private boolean initialized = false;

    private ArrayList<Vertex> registered = new ArrayList<>();
    private ArrayList<Edge> connections = new ArrayList<>();

    private final class Edge {
        public Vertex source;
        public Vertex target;

        public Edge(Vertex source, Vertex target) {
            this.source = source;
            this.target = target;
        }
    }

    /**
     * Edges match by vertex id rather than object identity, so distinct Vertex objects with equal
     * ids count as the same edge.
     */
    private boolean isConnected(Vertex source, Vertex target) {
        ListIterator<Edge> iterator = connections.listIterator();

        while (iterator.hasNext()) {
            Edge edge = iterator.next();

            if (edge.source.id() == source.id() && edge.target.id() == target.id()) {
                return true;
            }
        }

        return false;
    }

    public final Vertex getCurrent() {
        return current;
    }

    public final void initialize(Vertex current) {
        if (!initialized) {
            this.current = current;

            initialized = true;
        }
    }

    /**
     * A repeated source/target pair adds no edge and no second subscription, so each pair reacts
     * to at most one emitter.
     */
    public final void connect(Emitter emitter, final Vertex source, final Vertex target) {
        if (!isConnected(source, target)) {
            connections.add(new Edge(source, target));

            emitter.subscribe(new Emitter.Callback2() {
                @Override
                public final void onEvent(Object event) {
                // Requiring current to differ from target means a self-loop never fires: with
                // source id 3 and target id 3, nothing changes and nothing is emitted.
                if (current.id() != target.id() && current.id() == source.id() && isConnected(source, target)) {
                    current = target;

                    Vertex.Transition transition = new Vertex.Transition(source.id(), target.id(), event);

                    observers.emit(transition);
                }
            }
            });
        }
    }

    public final void register(Vertex vertex) {
        // indexOf compares with equals, so an equal vertex is not added twice.
        if (registered.indexOf(vertex) < 0) {
            registered.add(vertex);
        }
    }

    public final void setCurrent(Vertex current) {
        this.current = current;
    }
}
