/*
 * Lists viewModel.answers with one row per suggestion, each drawn by RequestItemsContent. Rows
 * have no key, and ItemKeyProvider gives every row a null content type.
 */
package app.request.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import app.raus.RausState

class RequestListLazyContent internal constructor(
	private val context: Context,
	private val viewModel: RausState
) : (LazyListScope) -> Unit {

	override operator fun invoke(lazyListScope: LazyListScope) = lazyListScope.run {

		val items = viewModel.answers
		items(
			count = items.size,
			key = null,
			contentType = ItemKeyProvider(items),
			itemContent = q0.b_2.c(-1091073711, RequestItemsContent(items, context, viewModel), true)
		)
	}
}
