/*
 * Bean of two parallel lists. The setters keep the caller's lists themselves, not copies, so later
 * changes to them show here, and nothing checks that the lengths match.
 */
package com.liferay.bankingdemo.accounts.portlet.json;

import java.io.Serializable;
import java.util.List;

/**
 * The balance chart: values.get(i) is the balance on the day labels.get(i).
 */
public class ChartJSON implements Serializable {
    private List<String> labels;
    private List<Double> values;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<Double> getValues() {
        return values;
    }

    public void setValues(List<Double> values) {
        this.values = values;
    }
}
