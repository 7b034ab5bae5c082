/*
 * Holds one row of a linear system as a linked list threaded through three parallel arrays:
 * variable ids, coefficients and next-slot indices. Entries are linked so that a new id goes after
 * the last entry with a smaller id, which keeps ids ascending. Slots are taken in order through
 * tail until the arrays fill, after which freed slots (id -1) are reused, and the arrays double
 * when none is free. Each insertion raises the variable's usageCount and calls addToRow with the
 * shared cache, and each removal lowers the count and, when asked, calls removeFromRow. Ids are
 * turned back into SolverVariable objects through the system's indexedVariables array.
 */
package solver;

import java.util.Arrays;

import core.HoldRequest;

/**
 * Implementation of a sorted linked list of the variables in a row, kept in parallel arrays.
 */
public final class SparseRow implements Row {

    /**
     * Passed to every addToRow and removeFromRow call on the variables in this row.
     */
    public final Cache cache;
    /**
     * Its indexedVariables array maps a stored id back to its SolverVariable.
     */
    public final HoldRequest system;

    /**
     * Number of linked entries; every traversal stops after this many nodes, as well as at index
     * -1.
     */
    public int size = 0;
    /**
     * Current length of all three arrays; it doubles on growth.
     */
    public int capacity = 8;
    /**
     * A slot freed by removeVariable holds -1. Fresh and grown slots hold 0, so the free-slot scan
     * finds only slots freed that way.
     */
    public int[] variableIds = new int[8];
    /**
     * Index of the next entry in list order, with -1 ending the list.
     */
    public int[] nextIndices = new int[8];
    public float[] coefficients = new float[8];
    /**
     * Slot of the first entry in list order, or -1 when the row is empty.
     */
    public int head = -1;
    /**
     * Last slot handed out in sequence, so the next fresh slot is tail + 1. Once full is set it
     * may instead point at a freed slot.
     */
    public int tail = -1;
    /**
     * Set once sequential slots run out; after that, new slots come from tail, a scan for -1, or
     * growth.
     */
    public boolean full = false;

    public SparseRow(Cache cache, HoldRequest system) {
        this.cache = cache;
        this.system = system;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public void clear() {
        // Each linked variable drops its row registration. The arrays are left as they are, and
        // the next insert starts over at slot 0.
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            SolverVariable variable = ((SolverVariable[]) system.indexedVariables)[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(cache);
            }
            current = nextIndices[current];
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public SolverVariable getVariableAt(int index) {
        // The index counts positions in list order, i.e. ascending id, not slots. An index at or
        // past size gives null.
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            if (counter == index) {
                return ((SolverVariable[]) system.indexedVariables)[variableIds[current]];
            }
            current = nextIndices[current];
        }
        return null;
    }

    @Override
    public float getVariableCoefficient(SolverVariable variable) {
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            if (variableIds[current] == variable.id) {
                return coefficients[current];
            }
            current = nextIndices[current];
        }
        // Absent variables read as 0; no zero coefficient is stored, because put removes on 0 and
        // addVariable drops sums below 0.001.
        return 0;
    }

    @Override
    public float getCoefficientAt(int index) {
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            if (counter == index) {
                return coefficients[current];
            }
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public void addVariable(SolverVariable variable, float value, boolean removeFromCache) {

        // Values with magnitude under 0.001 are ignored entirely, including when addRow passes 0
        // times a term.
        if (!(value > -0.001f && value < 0.001f)) { // add
            // An empty row always restarts at slot 0, since no live entry can occupy it.
            if (head == -1) {
                head = 0;
                coefficients[head] = value;
                variableIds[head] = variable.id;
                nextIndices[head] = -1;
                variable.usageCount++;
                variable.addToRow(cache);
                size++;
                if (!full) {
                    tail++;
                    if (tail >= variableIds.length) {
                        full = true;
                        tail = variableIds.length - 1;
                    }
                }
            } else {
                int current = head, previous = -1;
                for (int counter = 0; current != -1 && counter < size; counter++) {

                    final int m = variableIds[current];
                    // A variable already present gets value added to its coefficient. If the sum
                    // falls within 0.001 of zero it is unlinked: 0.5 plus -0.4995 gives 0.0005,
                    // which is stored as 0 and removed.
                    if (m == variable.id) {
                        float total = coefficients[current] + value;
                        coefficients[current] = (total > -0.001f && total < 0.001f) ? 0 : total;
                        if (coefficients[current] == 0) {
                            if (current == head) {
                                head = nextIndices[current];
                            } else {
                                nextIndices[previous] = nextIndices[current];
                            }
                            if (removeFromCache) {
                                variable.removeFromRow(cache);
                            }
                            // When the arrays are full, tail is pointed at the slot just unlinked.
                            if (full) {
                                tail = current;
                            }
                            // usageCount drops whether or not removeFromCache asked for the cache
                            // to be updated.
                            variable.usageCount--;
                            size--;
                        }
                        return;
                    }

                    // Only smaller ids move previous forward, so it ends on the last entry that
                    // should precede the new id.
                    if (m < variable.id) {
                        previous = current;
                    }
                    current = nextIndices[current];
                }
                // The slot is picked in three steps: the next sequential slot, or when full the
                // slot at tail if it holds -1; otherwise a scan for a -1 slot; otherwise growth.
                int j = tail + 1;
                if (full) {
                    if (variableIds[tail] != -1) {
                        j = variableIds.length;
                    } else {
                        j = tail;
                    }
                }
                if (j >= variableIds.length) {
                    if (size < variableIds.length) {
                        for (int i = 0; i < variableIds.length; i++) {
                            if (variableIds[i] == -1) {
                                j = i;
                                break;
                            }
                        }
                    }
                }
                // With 8 slots all used, j becomes 8, capacity goes to 16, tail becomes 7, and the
                // entry lands in slot 8.
                if (j >= variableIds.length) {
                    j = variableIds.length;
                    capacity *= 2;
                    full = false;
                    tail = j - 1;
                    coefficients = Arrays.copyOf(coefficients, capacity);
                    variableIds = Arrays.copyOf(variableIds, capacity);
                    nextIndices = Arrays.copyOf(nextIndices, capacity);
                }
                variableIds[j] = variable.id;
                coefficients[j] = value;
                // previous == -1 means every stored id is larger, so the new entry becomes the
                // head.
                if (previous != -1) {
                    nextIndices[j] = nextIndices[previous];
                    nextIndices[previous] = j;
                } else {
                    nextIndices[j] = head;
                    head = j;
                }
                variable.usageCount++;
                variable.addToRow(cache);
                size++;
                if (!full) {
                    tail++;
                }
                // Clamps tail and marks the row full when sequential slots are used up.
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
        }
    }

    @Override
    public boolean containsVariable(SolverVariable variable) {
        if (head == -1) {
            return false;
        }
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            if (variableIds[current] == variable.id) {
                return true;
            }
            current = nextIndices[current];
        }
        return false;
    }

    @Override
    public float removeVariable(SolverVariable variable, boolean removeFromCache) {
        if (head == -1) {
            return 0;
        }

        int current = head, previous = -1;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromCache) {
                    variable.removeFromRow(cache);
                }
                variable.usageCount--;
                size--;
                // Marks the slot free so the scan in later inserts can reuse it.
                variableIds[current] = -1;
                // When full, tail is left on this free slot so the next insert takes it without
                // scanning.
                if (full) {
                    tail = current;
                }
                return coefficients[current];
            }
            previous = current;
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public void put(SolverVariable variable, float value) {

        if (value == 0) {
            removeVariable(variable, true);
            return;
        }

        // First time the row is set up, define the first variable
        if (head == -1) {
            head = 0;
            coefficients[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(cache);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head, previous = -1;
        for (int counter = 0; current != -1 && counter < size; counter++) {

            // If the variable already exists, then update the coefficient
            if (variableIds[current] == variable.id) {
                // An existing entry is overwritten in place, so usageCount and cache registration
                // stay unchanged.
                coefficients[current] = value;
                return;
            }

            // Store the previous variable in order to perform insertion
            if (variableIds[current] < variable.id) {
                previous = current;
            }

            current = nextIndices[current];
        }

        // Find an unused position in the variable array
        int j = tail + 1;
        if (full) {
            if (variableIds[tail] != -1) {
                j = variableIds.length;
            } else {
                j = tail;
            }
        }
        if (j >= variableIds.length) {
            if (size < variableIds.length) {
                for (int i = 0; i < variableIds.length; i++) {
                    if (variableIds[i] == -1) {
                        j = i;
                        break;
                    }
                }
            }
        }
        if (j >= variableIds.length) {
            j = variableIds.length;
            capacity *= 2;
            full = false;
            tail = j - 1;
            coefficients = Arrays.copyOf(coefficients, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[j] = variable.id;
        coefficients[j] = value;

        // If it exists a previous variable perform an insertion after the previous variable
        if (previous != -1) {
            nextIndices[j] = nextIndices[previous];
            nextIndices[previous] = j;
        } else { // Else perform an insertion at the head
            nextIndices[j] = head;
            head = j;
        }
        variable.usageCount++;
        variable.addToRow(cache);
        size++;
        if (!full) {
            tail++;
        }
        // Unlike addVariable, put also marks the row full when size reaches the array length.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public void divideAll(float value) {
        // Float division by 0 gives infinity or NaN here rather than an exception.
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            coefficients[current] = coefficients[current] / value;
            current = nextIndices[current];
        }
    }

    @Override
    public void negateAll() {
        int current = head;
        for (int counter = 0; current != -1 && counter < size; counter++) {
            coefficients[current] *= -1;
            current = nextIndices[current];
        }
    }

    @Override
    public String toString() {
        String result = "";

        int current = head;
        // Each entry prints as " -> coefficient : variable" in list order.
        for (int counter = 0; current != -1 && counter < size; counter++) {
            result += " -> ";

            result += coefficients[current];

            result += " : ";

            result += ((SolverVariable[]) system.indexedVariables)[variableIds[current]];

            current = nextIndices[current];
        }
        return result;
    }

    @Override
    public float addRow(Cache row, boolean removeFromCache) {
        float value = getVariableCoefficient(row.variable);
        // If the variable is absent, value is 0, so every addVariable call below is ignored by its
        // near-zero check.
        removeVariable(row.variable, removeFromCache);
        Row sparseRow2 = row.variables;

        int size2 = sparseRow2.size();
        int current2 = 0;
        // Each getVariableAt call walks the other row from its head, so this loop is quadratic in
        // that row's size.
        while (current2 < size2) {
            SolverVariable variable2 = sparseRow2.getVariableAt(current2);
            float value2 = sparseRow2.getVariableCoefficient(variable2);
            addVariable(variable2, value2 * value, removeFromCache);
            current2++;
        }
        return value;
    }
}
