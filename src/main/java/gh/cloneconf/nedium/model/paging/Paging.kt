/*
 * Carries a page number, that page's items, and whether more pages follow.
 */
package gh.cloneconf.nedium.model.paging

open class Paging<T>(val page: Int, val items: List<T>, val more: Boolean)
