package com.brirorel.jgprolog.core;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named variables of a query in one solution: each a {@link VariableTerm} whose value is
 * its value in that solution.
 */
public class VariableSet {

    /**
     * Keyed by name in insertion order, so getVariables follows the given collection. A repeated
     * name keeps the first one's position but holds the last variable.
     */
    private final Map<String, VariableTerm> variables = new LinkedHashMap<>();

    public VariableSet(Collection<? extends VariableTerm> variables) {
        for (VariableTerm variable : variables)
            this.variables.put(variable.getName(), variable);
    }

    public VariableTerm get(String name) {
        return variables.get(name);
    }

    public Collection<VariableTerm> getVariables() {
        // This is a live view of the map, not a copy.
        return variables.values();
    }
}
