package com.daltevex.udm.sdtm;

/**
 * Variables typically have a three part naming convention of DOMAIN/TOPIC/QUALIFIER.
 * In some SDTM domains, qualifiers have additional qualifiers.
 */
public class StandardVariable {

    /**
     * Roles defined for variables in the SDTM:
     */
    enum Role {

        /**
         * Identifier Identifier variables, such as --TESTCD (the short name of the measurement,
         * test, or examination in the tabulation data sets described the Methods section of the SDTM),
         * identify the study, the subject (individual human or animal who participates in a study,
         * including clinical study participants
         * and subjects in non-clinical studies), the domain, and the sequence number of the record
         */
        IDENTIFIER,

        /**
         * Topic Each observation has a topic. The topic is the specific focus of an observation, for example,
         * a lab test, an adverse event, or the name of a medication.
         */
        TOPIC,

        /**
         * Timing Timing variables are all those that describe points or durations of time
         * (such as --DY, --STDY, --ENDY, --DUR, --ELTM, --TPT, VISIT, and --DTC) and (in some tables)
         * --STRTPT, --STTPT, --ENRTPT, --ENTPT, and --EVLINT.
         */
        TIMING,

        /**
         * Qualifier These variables include additional illustrative text, or terms used to modify the topic
         * variable, result variable, or both, such as --CAT, --SCAT, and --POS.
         * Variables that are Qualifiers include --GRPID, --REFID, --SPID, --LOBXFL, and other flag
         * (--xxFL) variables.
         */
        QUALIFIER,

    }


}
