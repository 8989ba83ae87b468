/*
 * Holds one scripted step: a target class, a method or field name, a receiver name, a variable for
 * the result, and parallel lists of argument types and values. The varargs constructor splits its
 * trailing strings into (type, value) pairs and turns storeResult off when no variable name is
 * given. The no-argument constructor only creates empty lists and leaves every other field to the
 * setters. toString joins all fields, with separator text from hd and gy placed between them.
 */
package com.alremex.bfi.sea.security.trs.commons.level2.scripts.instruction;

import java.util.ArrayList;

import unnamed.gy;
import unnamed.hd;

public class Instruction {
    public String clzName;
    public String methodName;
    public String fieldName;
    /**
     * Parallel to args_type: index i of each list describes the same argument.
     */
    public ArrayList<String> args;
    public ArrayList<String> args_type;
    public String thisName;
    public String varName;
    /**
     * Starts true; only the varargs constructor with a null varName, or setStoreResult, turns it
     * off.
     */
    public boolean storeResult = true;

    public Instruction(String varName, String thisName, String clzName, String methodName, String fieldName, String... strings) {
        this.args = new ArrayList<String>();
        this.args_type = new ArrayList<String>();
        this.varName = varName;
        this.thisName = thisName;
        this.clzName = clzName;
        this.methodName = methodName;
        this.fieldName = fieldName;
        // A null varName means there is nowhere to keep the result, so the flag is cleared.
        if (varName == null) this.storeResult = false;
        // strings holds (type, value) pairs
        for (int i = 0, size = strings.length; i < size; i += 2) {
            this.args_type.add(strings[i]);
            this.args.add(strings[i + 1]);
        }


    }

    /**
     * storeResult stays true here, even though varName is still null.
     */
    public Instruction() {
        this.args = new ArrayList<String>();
        this.args_type = new ArrayList<String>();
    }

    public static void main(String args[]) {
    }

    public ArrayList<String> getArgs() {
        return args;
    }

    public ArrayList<String> getArgs_type() {
        return args_type;
    }

    public String getClzName() {
        return clzName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getThisName() {
        return thisName;
    }

    public String getVarName() {
        return varName;
    }


    public boolean isStoreResult() {
        return storeResult;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show up here; keep it
     * the same length as args_type.
     */
    public void setArgs(ArrayList<String> args) {
        try {
            this.args = args;
        } catch (Instruction$NullPointerException n) {
        }
    }

    public void setArgs_type(ArrayList<String> args_type) {
        try {
            this.args_type = args_type;
        } catch (Instruction$NullPointerException n) {
        }
    }

    public void setClzName(String clzName) {
        try {
            this.clzName = clzName;
        } catch (Instruction$NullPointerException n) {
        }
    }

    public void setFieldName(String fieldName) {
        try {
            this.fieldName = fieldName;
        } catch (Instruction$NullPointerException n) {
        }
    }

    public void setMethodName(String methodName) {
        try {
            this.methodName = methodName;
        } catch (Instruction$NullPointerException n) {
        }
    }

    public void setStoreResult(boolean storeResult) {
        try {
            this.storeResult = storeResult;
        } catch (Instruction$NullPointerException n) {
        }
    }


    public void setThisName(String thisName) {
        try {
            this.thisName = thisName;
        } catch (Instruction$NullPointerException n) {
        }
    }


    public void setVarName(String varName) {
        try {
            this.varName = varName;
        } catch (Instruction$NullPointerException n) {
        }
    }


    @Override
    public String toString() {
        String s = null;
        try {
        	
        	// String concatenation prints any null field as "null" instead of failing.
        	s = hd.valueOf(12, "")+clzName+gy.regionMatches("", -11)+methodName+hd.valueOf(-36, "")+thisName+hd.valueOf(187, "")+varName+hd.valueOf(19, "")+storeResult+hd.valueOf(2419, "")+args+hd.valueOf(66, "")+args_type+"";
        } catch (Instruction$NullPointerException n) {
        }
        return s;
    }
}
