package app.menu

/** Elemento del menú con su icono, título y tipo. */
data class MenuModel(val icon: Int, val title: Int, val type: Screen)
