/*
 * Holds one temperature with its scale and converts it to either scale, returning the stored value
 * unchanged when it already matches the requested scale.
 */
package com.cydenex.utility;

public class TemperatureConverter {

	//原始的温度值
	private double mOriginalTemperature;

	//温度的类型
	public enum TEMPERATURE_TYPE {
		Celsius,
		Fahrenheit
	};

	public int result = 0;
	
	//原始温度的类型
	private TEMPERATURE_TYPE mType;

	public TemperatureConverter(double temperature, TEMPERATURE_TYPE type) {
		mOriginalTemperature = temperature;
		mType = type;
	}

	public double toCelsius() {

		if (mType == TEMPERATURE_TYPE.Celsius) { //如果就是摄氏温度，则返回原来的温度值

			return mOriginalTemperature;
		} else { //换算为摄氏温度

			// Example: 212 °F gives (212 - 32) * 5 / 9 = 100.
			return (mOriginalTemperature - 32) * 5 / 9;
		}
	}

	public double toFahrenheit() {

		if (mType == TEMPERATURE_TYPE.Fahrenheit) { //如果就是华氏温度，则返回原来的温度值

			return mOriginalTemperature;
		} else {

			// Example: 100 °C gives 9 * 100 / 5 + 32 = 212.
			return 9 * mOriginalTemperature / 5 + 32;
		}
	}
}
