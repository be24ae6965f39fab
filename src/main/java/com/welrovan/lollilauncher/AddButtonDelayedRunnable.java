package com.welrovan.lollilauncher;

final class AddButtonDelayedRunnable implements Runnable
{
    final AddButtonClickListener listener;
    
    AddButtonDelayedRunnable(final AddButtonClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run()
    {
        // Enters edit mode once the click delay has passed.
        listener.launcher.openEditMode();
    }
}
