package android.databinding;

/**
 * 应用的绑定组件（数据绑定编译器生成的那一份）：布局里没有用到实例绑定适配器，故无方法
 */
public interface DataBindingComponent {
}
