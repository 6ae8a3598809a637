package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.RegExPattern;
import unnamed.RegExSyntaxException;

/**
 * A rule that holds when operand one matches the regular expression operand two, or, when it is
 * not positive, when it does not match. Both operands may hold $VARIABLES$.
 */
public class CompareRegExpression extends InstallPiece {
    private String operandOne;
    private String operandTwo;
    private boolean positive = true;

    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    public boolean getPositive() {
        return positive;
    }

    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public String getVisualNameSelf() {
        // An unset operand reads "null" here, though evaluate takes it as empty.
        return operandOne + (positive ? " matches " : " does not match ") + operandTwo;
    }

    /**
     * Whether the rule holds: the whole of operand one, its variables replaced, matches the
     * expression (does not match it when the rule is not positive). An expression that does not
     * compile never holds; a missing operand is empty.
     */
    public boolean evaluate() {
        VariableManager variables = VariableManager.getInstance();
        // Variables are replaced in both operands first, so the expression can come from a
        // variable.
        String text = operandOne == null ? "" : variables.substitute(operandOne);
        String expression = operandTwo == null ? "" : variables.substitute(operandTwo);
        try {
            // Comparing with positive turns the match around: no match when positive is false
            // makes the rule hold.
            return new RegExPattern(expression).matches(text) == positive;
        } catch (RegExSyntaxException e) {
            // An expression that does not compile fails the rule whether or not it is positive.
            return false;
        }
    }
}
