package items

/**
 * A row of the home page's paged program lists: a program (fragment.homepage.data.Program) or one
 * of the marker rows the repository inserts around the programs.
 */
abstract class ListItem {
    abstract val id: Int?
}

/** Marker row at the top of a program list. */
object HeaderItem : ListItem() {
    override val id: Int? = null
}

/** Marker row at the end of the hot program list. */
object FooterItem : ListItem() {
    override val id: Int? = null
}
