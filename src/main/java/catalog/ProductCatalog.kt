/*
 * An empty class: a constructor without arguments and nothing else.
 */
package catalog

class ProductCatalog
