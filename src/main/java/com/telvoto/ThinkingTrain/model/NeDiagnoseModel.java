/*
 * Package-private field holder with no builder. None of its fields has a default value.
 */
package com.telvoto.ThinkingTrain.model;

class NeDiagnoseModel {

    public String id;

    public String nizhen_id;

    public String learn_records_id;

    public String name;

    //  主要病症描述
    public String illness_description;

    public String is_from;

    public String is_use;

    public String is_del;

    public String nizhen_name;
}
