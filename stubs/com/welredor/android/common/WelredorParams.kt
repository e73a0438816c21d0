/* Stand-in for the audience SDK's marker of property sets (outside code, not served). */
package com.welredor.android.common

interface WelredorParams
