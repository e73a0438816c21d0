/* Stand-in for the audience SDK's advertising id alias source (outside code, not served): no id is known. */
package com.welredor.android.aaid

import android.content.Context

class AaidAliasProvider(context: Context)
