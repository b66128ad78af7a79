/*
 * Variable bound to a column of a data model.
 */
package com.daltevex.udm.variable;

import com.daltevex.data.DataModel;

public interface DataModelVariable {

    DataModel getDataModel();

    int getColumn();
    
}
