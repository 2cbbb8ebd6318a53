/*
 * Interface with no methods; WordDao_Impl implements it.
 */
package app.keyboard;

public interface WordDao {
}
