// Stand-in for Fabric's Event.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class Event<T> {
	private final List<T> listeners = new ArrayList<>();
	private final T invoker;

	/**
	 * Fabric creates events through EventFactory, not this constructor.
	 */
	public Event(Function<List<T>, T> invoker) { this.invoker = invoker.apply(listeners); }

	public static <A> Event<Consumer<A>> consumers() { return new Event<>(listeners -> value -> listeners.forEach(listener -> listener.accept(value))); }

	public void register(T listener) { listeners.add(listener); }

	public T invoker() { return invoker; }
}
