/*
 * Wraps each presented controller in a ContainerViewController, which shows it on a white
 * background and forwards its lifecycle calls. Two maps link each wrapped controller to its
 * container and back. presentModal makes a container, records the pair and pushes it with modal
 * animations, then restores the regular set. replaceCurrentViewController swaps the controller
 * inside the top container and destroys the old one, or presents modally when the top is not a
 * container. loadAnimations must run before presentModal, because the modal animations are
 * lateinit.
 */
package com.pelmeria.android.appstart.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.pelmeria.android.App
import com.pelmeria.android.common.ActivityBase
import com.pelmeria.android.common.navigation.DefaultNavigationController
import com.pelmeria.android.common.viewcontroller.ViewController
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition
import com.pelmeria.ifxshop.R

/**
 * Custom implementation of default navigation controller allowing for
 * special presentations during app start procedure.
 */
class AppStartPresentationNavigationController(animateFirstView: Boolean = true) :
    DefaultNavigationController(animateFirstView)
{
    /**
     * Inner controller to its container; removeViewController uses it, so callers pass the inner
     * controller, not the container.
     */
    private val containerForController = LinkedHashMap<ViewController, ContainerViewController>()

    /**
     * Container to its inner controller; used to find and destroy the controller a container held
     * before a replacement.
     */
    private val controllerForContainer = LinkedHashMap<ContainerViewController, ViewController>()

    /**
     * Modal animations which appear in specific conditions.
     */
    private lateinit var animationModalForwardIn: Animation
    private lateinit var animationModalBackOut: Animation
    private lateinit var animationModalRemain: Animation
    private lateinit var animationFadeIn: Animation

    init
    {
        setHasNavigationBar(false)
    }

    override fun removeViewController(viewController: ViewController)
    {
        // A controller that was never wrapped gives a null lookup here.
        super.removeViewController(containerForController[viewController])
    }

    /**
     * Loads custom animations for modal presentations.
     */
    override fun loadAnimations()
    {
        super.loadAnimations()
        val context = context
        // Reading any of these before this method has run throws
        // UninitializedPropertyAccessException.
        animationModalForwardIn = AnimationUtils.loadAnimation(context, R.anim.app_start_modal_push_up)
        animationModalBackOut = AnimationUtils.loadAnimation(context, R.anim.app_start_modal_push_down)
        animationModalRemain = AnimationUtils.loadAnimation(context, R.anim.app_start_modal_remain)
        animationFadeIn = AnimationUtils.loadAnimation(context, R.anim.app_start_fade_in)
    }

    /**
     * Replaces the controller shown in the current container, or presents it
     * modally if the current controller isn't a container.
     */
    fun replaceCurrentViewController(viewController: ViewController)
    {
        val currentViewController = currentViewController
        if(currentViewController !is ContainerViewController)
        {
            presentModal(viewController)
            return
        }
        // Returning early keeps the steps below from destroying the controller that stays on
        // screen.
        if(currentViewController.viewController === viewController)
        {
            return
        }
        // The setter creates the new view if needed and makes it the container's content before
        // the old controller is destroyed.
        currentViewController.viewController = viewController
        // The container's old pair is dropped from both maps and the old controller is destroyed,
        // then the new pair is recorded.
        controllerForContainer.remove(currentViewController)?.let {
            containerForController.remove(it)
            it.onDestroy()
        }
        addController(viewController, currentViewController)
    }

    fun presentModal(viewController: ViewController)
    {
        ContainerViewController(viewController).apply {
            addController(viewController, this)
            // The first controller on an empty stack fades in; any later one pushes up.
            val animationForwardIn = if(viewControllers.isEmpty()) animationFadeIn
                else animationModalForwardIn
            // The modal set applies only to the push below; the next call resets the animations
            // from the underscore fields, so later pushes do not inherit them.
            setAnimations(animationForwardIn, animationModalRemain, animationModalRemain,
                animationModalBackOut)
            addViewController(this)
            setAnimations(_animationForwardIn, _animationForwardOut, _animationBackIn,
                _animationBackOut)
        }
    }

    private fun addController(viewController: ViewController,
                              containerViewController: ContainerViewController)
    {
        containerForController[viewController] = containerViewController
        controllerForContainer[containerViewController] = viewController
    }

    /**
     * Wraps another view controller, forwarding its lifecycle calls
     * and showing it on a white background.
     */
    private class ContainerViewController(private var _viewController: ViewController) :
        ViewControllerBase()
    {
        var viewController: ViewController
        get() = _viewController
        set(viewController) {
            if(_viewController === viewController)
            {
                return
            }
            _viewController = viewController
            // Creating here uses the container's own app, activity and context, so the container
            // must already have been created.
            if(_viewController.view == null)
            {
                _viewController.create(app!!, activity!!, context!!)
            }
            setContentView(_viewController.view)
        }

        override fun create(app: App, activity: ActivityBase, context: Context): View
        {
            // The inner controller is created first so its view exists when onCreateView returns
            // it.
            _viewController.create(app, activity, context)
            return super.create(app, activity, context)
                .apply { setBackgroundColor(0xFFFFFFFF.toInt()) }
        }

        override fun onCreateView(layoutInflater: LayoutInflater): View
        {
            return _viewController.view!!
        }

        override fun onBackPressed(): Boolean
        {
            // Back handling is left entirely to the inner controller.
            return _viewController.onBackPressed()
        }

        override fun onAppear(transition: ViewControllerTransition)
        {
            super.onAppear(transition)
            _viewController.onAppear(transition)
        }

        override fun onDisappear(transition: ViewControllerTransition)
        {
            super.onDisappear(transition)
            _viewController.onDisappear(transition)
        }

        override fun onDestroy()
        {
            super.onDestroy()
            // Destroying the container also destroys the inner controller.
            _viewController.onDestroy()
        }
    }
}
