package dev.ansa.core

/**
 * Turns a value of one type into another, such as an API response into its model.
 */
public fun interface Mapper<From, To> {
    /**
     * To may be nullable, so a mapper can answer null for input it cannot turn into a model.
     */
    public fun map(from: From): To
}
