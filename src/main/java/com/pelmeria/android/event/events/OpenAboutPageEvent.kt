package com.pelmeria.android.event.events

import com.pelmeria.android.event.Event
import com.pelmeria.android.model.shop.about.About

/**
 * Carries only the information page type; handlers decide how to show it.
 */
class OpenAboutPageEvent
/**
 * Constructs a new [OpenAboutPageEvent] for navigating to an information page.
 *
 * @param type the information page to navigate to
 */
(val type: About.InformationType) : Event
