/*
 * A plain superclass that lets any model travel as BaseModel, as onReply.onFailure takes it.
 */
package Model;

import java.util.ArrayList;

/**
 * Common base of every request and reply model. A parser puts the models it read from the reply's
 * "output" array into list; transient keeps it out of the JSON that a request sends.
 */
public class BaseModel {
    public transient ArrayList<BaseModel> list;
}
