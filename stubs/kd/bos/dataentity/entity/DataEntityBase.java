/*
 * Stand-in for the host platform's data entity base: anything with a primary key.
 */
package kd.bos.dataentity.entity;

public abstract class DataEntityBase {

    public abstract Object getPkValue();
}
