package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart 1.x's ChartData (not served): the x values (labels) and the data
 * sets over them.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final ArrayList<String> mXVals;

    private final ArrayList<T> mDataSets;

    public ChartData(ArrayList<String> xVals, ArrayList<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    protected static <S> ArrayList<S> listOf(S dataSet) {
        ArrayList<S> list = new ArrayList<>();
        list.add(dataSet);
        return list;
    }

    public ArrayList<String> getXVals() {
        return mXVals;
    }

    public ArrayList<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }
}
