package com.daltevex.udm.sdtm;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.series.SeriesVariable;

import java.text.Format;

/**
 * Domains represent all the data associated with a particular provider. Domains are represented as a tuple
 * variable. Domains may represent, for example, findings about subjects obtained in interventions or events,
 * or they may represent information collected about the subject not obtained from a direct measurement or
 * observation. Domains may represent higher level data collection constructs, such as questionnaires,
 * or they may represent concepts such as medical history that span events. Domains may also represent
 * machine-generated data collection, such as lab results, measurements recorded by a device, and summary statistics.
 */
public class DomainVariable implements Variable {

    /**
     * SDTM domain is between 2-4 characters long, e.g., ADSL, DM, MH, VS, EX
     */
    private final String name;

    /**
     * Two character domain labels should be the name of the domain followed by the word "Findings" when
     * used as general observation classes, e.g., "Vital Signs Findings." Longer (3- or 4-character) domain
     * name labels should follow the format typically used in the Implementation Guides, e.g.,
     * "Demographics," "Physical Examination," "Adverse Events, "Subject Elements."
     */
    private String label;

    /**
     * Neither argument is checked, so getName returns non-null only if a non-null name is passed
     * here.
     */
    public DomainVariable(String name, String label) {
        this.name = name;
        this.label = label;
    }

    /**
     * Return the name
     *
     * @return Name of a variable instance, cannot be null
     */
    public String getName() {
        return name;
    }


    @Override
    public String getLabel() {
        return label;
    }

    /**
     * Only the label can change; the name is final and fixed at construction.
     */
    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public Format getFormat() {
        return null;
    }

    @Override
    public void setFormat(Format format) {
    }

    @Override
    public Object getValue(Dataset data, Observation observation) {
        return null;
    }

    @Override
    public Class getType() {
        return null;
    }

    /**
     * Prints the short domain name, not the label.
     */
    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean isNumerical() {
        return false;
    }

    @Override
    public boolean isNominal() {
        return false;
    }

    @Override
    public boolean isOrdinal() {
        return false;
    }

    @Override
    public boolean isTimeSeries() {
        return false;
    }

    @Override
    public boolean isNumericalTimeSeries() {
        return false;
    }

    @Override
    public boolean isSeries() {
        return false;
    }

    @Override
    public boolean isNumericalSeries() {
        return false;
    }

    /**
     * This is the only type query that answers true, because a domain is treated as a group of
     * variables rather than a single value.
     */
    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public SeriesVariable getSeriesVariable() {
        return null;
    }

    @Override
    public void addVariableListener(Listener l) {
    }

    @Override
    public void removeVariableListener(Listener variableListener) {
    }
}
